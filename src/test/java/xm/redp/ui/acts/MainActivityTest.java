/*
 * Drives MainActivity against the test backend from BackendTestBase, covering tab switching, the
 * settings saved at start, location fixes, the startup dialogs, bus events and the back key. Each
 * test logs a new user in first and then calls startMain, so the activity's start requests run
 * with a valid session. startMain grants the location, storage and phone-state permissions before
 * building the activity. The dialog test edits the server's start data in place, so it puts the
 * original values back in a finally block for later tests.
 */
package xm.redp.ui.acts;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationProtocol;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.maidian.czsm.R;

import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.netbean.dialogapp.DialogApp;
import xm.redp.ui.netbean.err.ErrorMsg;
import xm.redp.ui.netbean.version.AppVersion;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.utils.CloseMain;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.BLatlng;

public class MainActivityTest extends BackendTestBase {

    /** MainActivity with the location permissions granted, so no permission screen opens. */
    public static ActivityController<MainActivity> startMain() {
        // Grants must come before buildActivity, because setup() runs create, start and resume in
        // one go and the permission check happens during that cycle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION,
                ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void tabsTitleBarAndSavedSettings() throws Exception {
        loginNewUser();
        MainActivity main = startMain().get();
        TabLayout tabs = main.findViewById(R.id.bottom_bar);
        TextView title = main.findViewById(R.id.common_title_tv);
        TextView notice = main.findViewById(R.id.topbar_iv_right);
        // Expected title for each tab index, where null means the title bar is hidden. Only tabs 0
        // and 2 show a title.
        String[] titles = {"抢红包", null, "红钻中心", null};
        // The sequence ends on tab 0 again, so switching back is checked too and the notice button
        // is visible for the click that follows.
        for (int tab : new int[]{0, 1, 2, 3, 0}) {
            tabs.getTabAt(tab).select();
            // Idling the main looper runs the selection callbacks that were posted, before the
            // visibility checks read their results.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[tab] == null ? View.GONE : View.VISIBLE, main.findViewById(R.id.common_title_tb).getVisibility());
            if (titles[tab] != null) assertEquals(titles[tab], title.getText().toString());
            // The notice button is shown only on tab 0.
            assertEquals(tab == 0 ? View.VISIBLE : View.GONE, notice.getVisibility());
            // Exactly one of the four fragments may be visible. The message "tab/i" names the pair
            // that failed, e.g. "2/1" means fragment 1 was wrong while tab 2 was selected.
            for (int i = 0; i < 4; i++) assertEquals(tab + "/" + i, i == tab, main.fragments.get(i).isVisible());
        }
        assertEquals("公告", notice.getText().toString());
        notice.performClick();
        assertEquals(GonggaoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ImageView image = main.fragments.get(1).getView().findViewById(R.id.imageView7);
        // Tab 1's image loads asynchronously, so the test waits for a drawable instead of
        // asserting straight away.
        waitFor(() -> image.getDrawable() != null);

        Context app = RuntimeEnvironment.getApplication();
        // The start replies write these preferences. Waiting on both the token and the ad URL lets
        // the three assertions below read settled values, with the domain expected to arrive in
        // the same reply.
        waitFor(() -> !SpUtil.getQiniuToken(app).isEmpty() && !SpUtil.getAdurl(app).isEmpty());
        assertEquals("http://127.0.0.1/ad.png", SpUtil.getAdurl(app));
        assertEquals("http://127.0.0.1/img/", SpUtil.getQiniuDoMain(app));
        assertEquals("stub-qiniu-upload-token", SpUtil.getQiniuToken(app));

        // A tab's view destroyed and made again (detach, attach) registers its subscribers anew.
        for (Fragment tab : main.fragments) {
            main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            // commitNow runs each transaction synchronously, so the detach finishes before the
            // attach. The test fails if re-creating a view throws, for example because EventBus
            // rejects a subscriber that is already registered.
            main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        }
    }

    @Test
    public void locationFixIsSavedAndReloadsPackets() throws Exception {
        loginNewUser();
        MainActivity main = startMain().get();
        // The listener is a private field, so reflection is used to feed fixes straight to it
        // without a real location client.
        Field field = MainActivity.class.getDeclaredField("locationListener");
        field.setAccessible(true);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        ((AMapLocationListener) field.get(main)).onLocationChanged(fix);
        AMapLocation failed = new AMapLocation("gps");
        // A connection-failure error code marks this fix as failed. It must not be saved or
        // posted.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
        // Created only after the good fix, so the zero count below applies to the failed fix
        // alone.
        Events seen = new Events();
        ((AMapLocationListener) field.get(main)).onLocationChanged(failed);
        assertEquals(0, seen.count(BLatlng.class));
        Context app = RuntimeEnvironment.getApplication();
        // The values are stored as strings: 39.91 comes back as "39.91", so the failed fix did not
        // overwrite the good one.
        assertEquals("39.91", SpUtil.getLocationLat(app));
        assertEquals("116.41", SpUtil.getLocationLnt(app));
        // The saved position is sent with the next packet-list request. The wait lasts until the
        // form posted to that path carries the latitude.
        waitFor(() -> "39.91".equals(lastForm("/api/index/redbaglist").get("lat")));
        assertEquals("116.41", lastForm("/api/index/redbaglist").get("lng"));
        // Checks that a newly built option reports HTTPS as its location protocol.
        assertEquals(AMapLocationProtocol.HTTPS, new AMapLocationClientOption().getLocationProtocol());
    }

    @Test
    public void updateDialogOnlyForNewerOrUnparsableVersionAndPopupBySwitch() throws Exception {
        loginNewUser();
        // These are live objects inside the server's start data, so editing them changes what the
        // next startup reply contains.
        JsonObject android = server.startData().getAsJsonObject("version").getAsJsonObject("android");
        JsonObject popup = server.startData().getAsJsonObject("dialog");
        // server version, popup switch, update dialog shown
        Object[][] cases = {{"1.0.1", 1, true}, {"1.0.0", 0, false}, {"0.9.9", 0, false}, {"abc", 0, true}};
        Events seen = new Events();
        try {
            // The update dialog appears for 1.0.1, which is newer, and for abc, which cannot be
            // parsed, but not for 1.0.0 or 0.9.9. The popup text appears only when the switch is
            // 1.
            for (Object[] c : cases) {
                android.addProperty("version", (String) c[0]);
                popup.addProperty("switch", (Integer) c[1]);
                // Cleared for each case so that the wait below matches this start's version and
                // dialog replies, not those of the previous case.
                seen.posted.clear();
                // ShadowDialog keeps the dialogs from earlier cases, so only dialogs shown after
                // this index belong to the current case.
                int before = ShadowDialog.getShownDialogs().size();
                ActivityController<MainActivity> main = startMain();
                waitFor(() -> seen.count(AppVersion.class) > 0 && seen.count(DialogApp.class) > 0);
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                shown = shown.subList(before, shown.size());
                // textIn returns null when no new dialog holds the view, and null is exactly the
                // expected value when that dialog must not appear.
                assertEquals((boolean) c[2] ? "版本号：" + c[0] : null, textIn(shown, R.id.tv_currversion));
                assertEquals((int) c[1] == 1 ? "欢迎使用，新人抢红包领现金\n" : null, textIn(shown, R.id.tv_currendialog));
                // Tears this instance down before the next case starts a fresh one.
                main.pause().stop().destroy();
            }
        } finally {
            // Restores the values the other tests rely on: version 1.0.0 and the popup switched
            // off.
            android.addProperty("version", "1.0.0");
            popup.addProperty("switch", 0);
        }
    }

    /**
     * Returns the text of the first dialog that contains a view with this id, or null when none of
     * them do.
     */
    private static String textIn(List<Dialog> dialogs, int id) {
        for (Dialog d : dialogs) {
            TextView text = d.findViewById(id);
            if (text != null) return text.getText().toString();
        }
        return null;
    }

    @Test
    public void busEventsAndBackTwiceGoesHome() throws Exception {
        loginNewUser();
        MainActivity main = startMain().get();
        Events seen = new Events();
        // A wallet refresh request makes the activity fetch the wallet, which shows up as a Wallet
        // event.
        EventBus.getDefault().post(new ReFwallet());
        waitFor(() -> seen.count(Wallet.class) > 0);
        // When an error carries an HTML body, the toast names only the URL.
        EventBus.getDefault().post(new ErrorMsg("http://x/api/version", "<html>"));
        assertEquals("errorMsg : http://x/api/version", ShadowToast.getTextOfLatestToast());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the warning toast. No activity starts.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // An immediate second press sends the user to the home screen through a HOME-category
        // intent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // A CloseMain event finishes the activity.
        EventBus.getDefault().post(new CloseMain());
        assertTrue(main.isFinishing());
    }
}
