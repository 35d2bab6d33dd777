/*
 * Red-diamond dividend screen. It shows a grid of items fetched in the background through
 * BlockUtil.getzuanlist. It links to YaoqingActivity from the share button and to
 * CaizuanFenHongActivity from the "tap to view records" text. The grid is filled by zuanList, an
 * EventBus subscriber run on the main thread. It accepts only a non-null ZuanList with code 1 and
 * non-null data; any other reply leaves the grid unchanged and shows no message. Registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.maidian.czsm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.GridViewInScrollView;
import xm.redp.ui.netbean.zuanlist.Data;
import xm.redp.ui.netbean.zuanlist.ZuanList;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class CaizuangActivity extends AppCompatActivity {

    private Badp badp;
    private TextView mycaizuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caizuang);
        // Registration comes before the background request starts, so the ZuanList reply has a
        // subscriber when it is posted.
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
        title_topbar.setText("红钻分红");

        // The grid is a GridViewInScrollView rather than a plain GridView; the adapter is set
        // before any data arrives, so it starts empty.
        GridViewInScrollView mlist = findViewById(R.id.gridview);
        badp = new Badp();
        mlist.setAdapter(badp);

        findViewById(R.id.caizuanshare).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaizuangActivity.this, YaoqingActivity.class) ;
                startActivity(intent);
            }
        });
        mycaizuan = findViewById(R.id.mycaizuan) ;
        // This label is fixed text and opens the record list when tapped. It shows no count or
        // amount.
        mycaizuan.setText("点击查看记录");
        mycaizuan.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaizuangActivity.this, CaizuanFenHongActivity.class) ;
                startActivity(intent);
            }
        });

        // The token is read with the Activity as context, and the call runs off the main thread;
        // the reply comes back later through zuanList.
        new Thread(new Runnable() {
            @Override
            public void run() {BlockUtil.getzuanlist(SpUtil.getToken(CaizuangActivity.this)) ;}
        }).start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void zuanList(ZuanList zuanList){
        // Code 1 is the only accepted result. Failures and null data are ignored silently, unlike
        // the record screen, which shows a toast.
        if (zuanList!=null && zuanList.getCode() == 1){
            Data data = zuanList.getData();
            if (data !=null){
                List<xm.redp.ui.netbean.zuanlist.List> list = data.getList() ;
                badp.setdata(list);
                badp.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adapter for the dividend grid. It holds its own copy of the item list, and setdata replaces
     * that copy wholesale.
     */
    class Badp extends BaseAdapter {
        List<xm.redp.ui.netbean.zuanlist.List> mlist = new ArrayList<>();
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
            View view = getLayoutInflater().from(CaizuangActivity.this).inflate(R.layout.gridview_item, null);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_reward = view.findViewById(R.id.tv_reward);
            TextView tv_remark = view.findViewById(R.id.tv_remark);
            SlantedTextView slantedtv = view.findViewById(R.id.slantedtv);

            xm.redp.ui.netbean.zuanlist.List item = mlist.get(position);
            String name = item.getName();
            String reward = item.getReward();
            // Concatenating with an empty string turns the remark into text, so a null remark
            // displays as "null".
            tv_remark.setText("" + item.getReamrk());
            int limit_time = item.getLimit_time();
            // Only limit_time 1 shows the slanted badge; 0 or any other value hides it. Both
            // branches set visibility, so the result does not depend on the layout default.
            if (limit_time ==1){
                slantedtv.setVisibility(View.VISIBLE);
            }else {
                slantedtv.setVisibility(View.GONE);
            }
            tv_name.setText(name);
            tv_reward.setText(reward);

            return view;
        }

        /**
         * Clear then addAll means a second reply replaces the grid contents instead of extending
         * them.
         */
        public void setdata(List<xm.redp.ui.netbean.zuanlist.List> list) {
            mlist.clear();
            mlist.addAll(list);
        }
    }

}
