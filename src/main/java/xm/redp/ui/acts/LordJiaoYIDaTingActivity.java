/*
 * Trading hall list screen: load asks for page 1, and each TradingHall reply from the EventBus
 * reaches show on the main thread.
 */
package xm.redp.ui.acts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.jiaoyidating.TradingHall;
import xm.redp.ui.utils.BlockUtil;

/**
 * The trading hall: cities on sale with their price.
 */
public class LordJiaoYIDaTingActivity extends ListScreenActivity {

    @Override
    protected String title() {
        return "交易大厅";
    }

    @Override
    protected void load(String token) {
        BlockUtil.getlairdTradinghall(token, 1);
    }

    @Override
    protected String[] row(Item item, int position) {
        // The third column is left empty, so a row shows only the city name and its price.
        return new String[]{item.getCityName(), item.getPrice(), ""};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(TradingHall reply) {
        show(reply);
    }
}
