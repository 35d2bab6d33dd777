/*
 * Received red packets screen: load asks for page 1, and each RPreciveInfo reply from the EventBus
 * reaches show on the main thread.
 */
package xm.redp.ui.acts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.recive.RPreciveInfo;
import xm.redp.ui.utils.BlockUtil;

/**
 * The red packets the user received.
 */
public class MyHongBaoActivity extends ListScreenActivity {

    @Override
    protected String title() {
        return "红包动态";
    }

    @Override
    protected void load(String token) {
        BlockUtil.getRP_recredInfo(token, 1);
    }

    @Override
    protected String[] row(Item item, int position) {
        // Each row takes content, amount and time from the shared Item.
        return new String[]{item.getContent(), item.getMoney(), item.getTime()};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(RPreciveInfo reply) {
        show(reply);
    }
}
