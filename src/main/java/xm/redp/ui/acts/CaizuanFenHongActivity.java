/*
 * Shows the user's red-diamond record list. onCreate registers with EventBus, binds a Badp adapter
 * to the ListView, and starts a background thread that calls BlockUtil.getlogzuan with the saved
 * token. A ZuanLog event is handled on the main thread by zuanlogcallback. With code 1 and
 * non-null data, it copies the entries into the adapter and refreshes the list; any other code
 * shows a "no records" toast. Unregistering in onDestroy stops events from reaching a finished
 * screen.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.zuanlog.Data;
import xm.redp.ui.netbean.zuanlog.ZuanLog;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class CaizuanFenHongActivity extends AppCompatActivity {

    private ListView log_list;
    private Badp badp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caizuan_fen_hong);
        // Registration happens before the request thread starts, so a quick reply cannot be posted
        // before this subscriber exists.
        EventBus.getDefault().register(this);

        ImageView back_topbar = findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_topbar = findViewById(R.id.topbar_tv_title);
        title_topbar.setText("红钻记录");

        log_list = findViewById(R.id.log_list);

        badp = new Badp();
        log_list.setAdapter(badp);


        // The request runs off the main thread, and this method returns without waiting; the list
        // stays empty until a ZuanLog event arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {BlockUtil.getlogzuan(SpUtil.getToken(getApplicationContext())) ;}
        }).start();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zuanlogcallback(ZuanLog log) {
        Jlog.Log(log.toString());
        // Only code 1 counts as success. With code 1 but null data, nothing changes and no toast
        // is shown.
        if (log != null && log.getCode() == 1) {
            Data data = log.getData();
            if (data != null) {
                data.getTotalItem();
                List<xm.redp.ui.netbean.zuanlog.List> list = data.getList();
                Jlog.Log("list size = "+list.size());
                // setdata only swaps the adapter's backing list, so notifyDataSetChanged must
                // follow for the ListView to redraw.
                badp.setdata(list);
                badp.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "无红钻记录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps its own list, filled through setdata. getCount is its size, so the list shows nothing
     * until the first successful callback.
     */
    class Badp extends BaseAdapter {
        List<xm.redp.ui.netbean.zuanlog.List> mlist = new ArrayList<>();
        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh zuan_log_item row is inflated for every position, so each row's three text
            // fields are set from scratch.
            View view = getLayoutInflater().from(CaizuanFenHongActivity.this).inflate(R.layout.zuan_log_item, null);

            TextView tv_reward = view.findViewById(R.id.tv_reward);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView time = view.findViewById(R.id.time);

            // Each row shows the entry's money as the reward, its remark as the name, and its
            // time.
            xm.redp.ui.netbean.zuanlog.List item = mlist.get(position);
            String money = item.getMoney() ;
            String name = item.getRemark();
            time.setText(item.getTime());

            tv_name.setText(name);
            tv_reward.setText(money);

            return view;
        }

        /**
         * Clearing before addAll makes each callback replace the rows rather than append to them,
         * so a repeated reply does not duplicate entries.
         */
        public void setdata(List<xm.redp.ui.netbean.zuanlog.List> list) {
            mlist.clear();
            mlist.addAll(list);
        }
    }
}
