/*
 * Drives the wallet tab, tab 2, of the main screen for a freshly logged-in user. walletTab logs
 * in, starts MainActivity, selects the tab and waits for the first wallet reply, and both tests
 * work on the view it returns. One test fires the pull-to-refresh listener directly and checks
 * that the two links start their screens. The other taps the take-part button twice: the first tap
 * must give 1.50 ore, a success toast and a closed loading dialog, and the second a refusal toast.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.maidian.czsm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.acts.CaizuanFenHongActivity;
import xm.redp.ui.acts.CaizuangActivity;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.acts.MainActivityTest;

public class WalletFragmentTest extends BackendTestBase {
    /**
     * Set by walletTab; the link checks read the activities this screen started.
     */
    private MainActivity main;

    /** Tab 2 of a new user's main screen, once its first wallet reply is shown (no ore yet). */
    private View walletTab() throws Exception {
        loginNewUser();
        main = MainActivityTest.startMain().get();
        ((TabLayout) main.findViewById(R.id.bottom_bar)).getTabAt(2).select();
        // Runs the tasks the tab selection posted before the fragment's view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.fragments.get(2).getView();
        waitFor(() -> "0.00".equals(text(tab, R.id.lastbaoshi)));
        return tab;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pullToRefreshReloadsWalletAndLinksOpenScreens() throws Exception {
        View tab = walletTab();
        ((TextView) tab.findViewById(R.id.lastbaoshi)).setText("");
        // The user's pull: the layout's refresh listener (autoRefresh's animation does not end here).
        SmartRefreshLayout pull = tab.findViewById(R.id.refreshLayout);
        // mRefreshListener is a private field of SmartRefreshLayout, so this test depends on that
        // field name.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        listener.setAccessible(true);
        ((OnRefreshListener) listener.get(pull)).onRefresh(pull);
        // The field was cleared just before, so seeing 0.00 again shows that the refresh reply was
        // written into the view.
        waitFor(() -> "0.00".equals(text(tab, R.id.lastbaoshi)));

        tab.findViewById(R.id.gotocaizuang).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // intent from the second click.
        assertEquals(CaizuangActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.log_caizuan).performClick();
        assertEquals(CaizuanFenHongActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takePartOncePerDay() throws Exception {
        View tab = walletTab();
        tab.findViewById(R.id.tv_canyu).performClick();
        // The take-part click must show a loading dialog at once, and the later check needs that
        // dialog to be closed after the reply.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // ReFwallet reloads the wallet: the new ore and the total, yesterday's still none.
        waitFor(() -> "1.50".equals(text(tab, R.id.lastbaoshi)));
        assertEquals("1.50", text(tab, R.id.tv_gushu_nmu));
        assertEquals("0.00", text(tab, R.id.tv_gujia_nmu));
        assertEquals("参与成功，获得红钻1.50", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());

        // A second take-part on the same day must be refused, and that refusal shows as the 今日已参与
        // toast.
        tab.findViewById(R.id.tv_canyu).performClick();
        waitFor(() -> ShadowToast.showedToast("今日已参与"));
    }
}
