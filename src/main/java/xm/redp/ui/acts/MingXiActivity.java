/*
 * Withdrawal list screen: load asks for page 1, and each TxMingXi reply from the EventBus reaches
 * show on the main thread.
 */
package xm.redp.ui.acts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.tixianmingxi.TxMingXi;
import xm.redp.ui.utils.BlockUtil;

/**
 * The user's withdrawals: amount, state and time.
 */
public class MingXiActivity extends ListScreenActivity {

    @Override
    protected String title() {
        return "明细";
    }

    @Override
    protected void load(String token) {
        BlockUtil.getTixianList(token, 1);
    }

    @Override
    protected String[] row(Item item, int position) {
        // The title column shows the withdrawal's state and the value column its amount.
        return new String[]{item.getState(), item.getMoney(), item.getTime()};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(TxMingXi reply) {
        show(reply);
    }
}
