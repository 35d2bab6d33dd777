/*
 * Tab fragment that lists red packets near the stored location and grabs one on tap. onCreateView
 * registers on the EventBus, loads with the saved coordinates and then asks for a fresh fix. Each
 * BLatlng is saved to SpUtil and triggers a new load, RpListGson replies refill the adapter, and a
 * TakeRedPak reply toasts its msg and, on code 1, posts ReFwallet and loads again. Every request
 * runs on a worker thread, with replies on the main thread; the fragment unregisters in
 * onDestroyView.
 */
package xm.redp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import xm.redp.ui.netbean.firstpage.ReFLocation;
import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.rplist.RpListGson;
import xm.redp.ui.netbean.takerp.TakeRedPak;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.BLatlng;

/**
 * Tab 0: the red packets near the stored location; a tap grabs one.
 */
public class PickRedPacgFragment extends Fragment {

    /**
     * The application context taken in onCreateView; the worker threads and toasts use it, and it
     * outlives the hosting activity.
     */
    private Context context;
    private Badp badp;

    public static PickRedPacgFragment newInstance() {
        return new PickRedPacgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_red, container, false);
        context = getActivity().getApplicationContext();
        ListView pick_list = view.findViewById(R.id.pick_list);
        badp = new Badp();
        pick_list.setAdapter(badp);
        pick_list.setOnItemClickListener((parent, v, position, id) -> {
            // The id is read on the main thread at tap time, before the thread starts, so a later
            // setdata cannot change which packet is requested.
            String rpId = badp.mlist.get(position).getId();
            new Thread(() -> BlockUtil.takeRedPak(SpUtil.getToken(context), rpId)).start();
        });

        // Registering only after badp exists means rpListCallback always has an adapter to fill.
        EventBus.getDefault().register(this);
        load();
        // MainActivity answers with its last fix as a BLatlng, which reloads the list there.
        EventBus.getDefault().post(new ReFLocation());
        return view;
    }

    private void load() {
        // Double.parseDouble throws on null or non-numeric text, so a latitude and longitude must
        // already be stored when this runs.
        double lat = Double.parseDouble(SpUtil.getLocationLat(context));
        double lng = Double.parseDouble(SpUtil.getLocationLnt(context));
        // The coordinates are parsed on the main thread, and the lambda captures those values, so
        // a save during the request does not affect it.
        new Thread(() -> BlockUtil.getRedPaklist(SpUtil.getToken(context), lat, lng)).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocation(BLatlng bLatlng) {
        // Saving before load makes this fix the one load reads now, and the starting point for the
        // next onCreateView.
        SpUtil.saveLocationLat(context, bLatlng.getLatitude());
        SpUtil.saveLocationLnt(context, bLatlng.getLongitude());
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rpListCallback(RpListGson rpList) {
        if (rpList.getCode() == 1) {
            // A code-1 reply without data or without a list keeps the rows already shown.
            if (rpList.getData() != null && rpList.getData().getList() != null) {
                badp.setdata(rpList.getData().getList());
                badp.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(context, rpList.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void takeCallback(TakeRedPak takeRedPak) {
        Toast.makeText(context, takeRedPak.getMsg(), Toast.LENGTH_SHORT).show();
        // Only a successful grab posts ReFwallet and reloads the list; a failed one just shows the
        // message.
        if (takeRedPak.getCode() == 1) {
            EventBus.getDefault().post(new ReFwallet());
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, so each view that is built registers once and
        // unregisters when it is torn down.
        EventBus.getDefault().unregister(this);
    }

    class Badp extends BaseAdapter {
        List<Item> mlist = new ArrayList<>();

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return mlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row; only the title and amount are set, so row_time keeps
            // what the layout gives it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_row, parent, false);
            Item item = mlist.get(position);
            ((TextView) view.findViewById(R.id.row_title)).setText(item.getContent());
            ((TextView) view.findViewById(R.id.row_value)).setText(item.getMoney());
            return view;
        }

        public void setdata(List<Item> list) {
            // Clearing first makes each reply replace the rows rather than append to them.
            mlist.clear();
            mlist.addAll(list);
        }
    }
}
