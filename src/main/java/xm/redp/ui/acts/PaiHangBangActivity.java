/*
 * City ranking screen: load asks for page 1, and each LordChart reply from the EventBus reaches
 * show on the main thread.
 */
package xm.redp.ui.acts;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.ListReply.Item;
import xm.redp.ui.netbean.lordchart.LordChart;
import xm.redp.ui.utils.BlockUtil;

/**
 * The city ranking: place and city, price, and the lord's name.
 */
public class PaiHangBangActivity extends ListScreenActivity {

    @Override
    protected String title() {
        return "主城排行榜";
    }

    @Override
    protected void load(String token) {
        BlockUtil.getPaihangbang(token, 1);
    }

    @Override
    protected String[] row(Item item, int position) {
        // The rank comes from the row's position, so the server's order is taken as the ranking:
        // position 0 shows as "1. " before the city name, position 9 as "10. ".
        return new String[]{(position + 1) + ". " + item.getCityName(), item.getPrice(), item.getName()};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listCallback(LordChart reply) {
        show(reply);
    }
}
