package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import xm.redp.ui.netbean.lordchart.Item;
import xm.redp.ui.netbean.lordchart.LordChart;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/**
 * The city ranking: place and city, price, and the lord's name.
 */
public class PaiHangBangActivity extends AppCompatActivity {

    private Badp badp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        EventBus.getDefault().register(this);

        ImageView back_topbar = (ImageView) findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(v -> finish());
        TextView title_topbar = (TextView) findViewById(R.id.topbar_tv_title);
        title_topbar.setText("主城排行榜");

        ListView simple_list = (ListView) findViewById(R.id.simple_list);
        badp = new Badp();
        simple_list.setAdapter(badp);

        new Thread(() -> BlockUtil.getPaihangbang(SpUtil.getToken(getApplicationContext()), 1)).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(LordChart reply) {
        if (reply.getCode() == 1) {
            if (reply.getData() != null && reply.getData().getList() != null) {
                badp.setdata(reply.getData().getList());
                badp.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, reply.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            View view = LayoutInflater.from(PaiHangBangActivity.this).inflate(R.layout.item_simple_row, parent, false);
            Item item = mlist.get(position);
            ((TextView) view.findViewById(R.id.row_title)).setText((position + 1) + ". " + item.getCityName());
            ((TextView) view.findViewById(R.id.row_value)).setText(item.getPrice());
            ((TextView) view.findViewById(R.id.row_time)).setText(item.getName());
            return view;
        }

        public void setdata(List<Item> list) {
            mlist.clear();
            mlist.addAll(list);
        }
    }
}
