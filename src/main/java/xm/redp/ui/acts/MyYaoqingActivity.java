/*
 * Invite list screen: load asks for page 1, and each MyInvList reply from the EventBus reaches
 * show on the main thread.
 */
package xm.redp.ui.acts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.myinvlist.MyInvList;
import xm.redp.ui.utils.BlockUtil;

/**
 * The users who joined with the user's invite code.
 */
public class MyYaoqingActivity extends ListScreenActivity {

    @Override
    protected String title() {
        return "师徒列表";
    }

    @Override
    protected void load(String token) {
        BlockUtil.getMyInvList(token, 1);
    }

    @Override
    protected String[] row(Item item, int position) {
        // The value column is left empty; a row shows only the name and the time.
        return new String[]{item.getName(), "", item.getTime()};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(MyInvList reply) {
        show(reply);
    }
}
