/*
 * Lists the user's cities: load sends the request, and each MyLordList reply from the EventBus
 * reaches show on the main thread.
 */
package xm.redp.ui.acts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.mylordlist.MyLordList;
import xm.redp.ui.utils.BlockUtil;

/**
 * The user's cities.
 */
public class MyLoardActivity extends ListScreenActivity {

    @Override
    protected String title() {
        return "我的主城";
    }

    @Override
    protected void load(String token) {
        // Unlike the other list screens, this request takes no page number.
        BlockUtil.getMyLordList(token);
    }

    @Override
    protected String[] row(Item item, int position) {
        return new String[]{item.getCityName(), item.getPrice(), item.getTime()};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(MyLordList reply) {
        show(reply);
    }
}
