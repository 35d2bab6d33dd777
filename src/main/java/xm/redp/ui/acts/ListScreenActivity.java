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

import java.util.ArrayList;
import java.util.List;

import xm.redp.ui.netbean.ListReply;
import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.utils.SpUtil;

/**
 * The list screens opened from MineFragment: the shared top bar with back and the title, the
 * request on a worker thread with the stored token, and the reply's rows in a ListView (the
 * server's msg is toasted when its code is not 1). Each screen subscribes to its own reply type
 * and hands it to show.
 */
public abstract class ListScreenActivity extends AppCompatActivity {

    private Badp badp;

    protected abstract String title();

    /** Runs on a worker thread; the reply arrives on the EventBus. */
    protected abstract void load(String token);

    /** A row's title, value and time. */
    protected abstract String[] row(Item item, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        EventBus.getDefault().register(this);

        ImageView back_topbar = findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(v -> finish());
        TextView title_topbar = findViewById(R.id.topbar_tv_title);
        title_topbar.setText(title());

        ListView simple_list = findViewById(R.id.simple_list);
        badp = new Badp();
        simple_list.setAdapter(badp);

        new Thread(() -> load(SpUtil.getToken(getApplicationContext()))).start();
    }

    protected void show(ListReply reply) {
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
            View view = LayoutInflater.from(ListScreenActivity.this).inflate(R.layout.item_simple_row, parent, false);
            String[] row = row(mlist.get(position), position);
            ((TextView) view.findViewById(R.id.row_title)).setText(row[0]);
            ((TextView) view.findViewById(R.id.row_value)).setText(row[1]);
            ((TextView) view.findViewById(R.id.row_time)).setText(row[2]);
            return view;
        }

        public void setdata(List<Item> list) {
            mlist.clear();
            mlist.addAll(list);
        }
    }
}
