/*
 * Tests the mine tab of MainActivity: the profile fields and invite-code copying, the withdraw
 * threshold, the links and grid items, and the Alipay bind dialog. openMine grants permissions,
 * starts MainActivity, selects tab 3 and waits for the wallet balance. After that, text, click,
 * item and started read that tab's views and the next screen it started. topUp sets balances by
 * creating a payment on the server and marking it paid. Each later openMine builds a new activity
 * and replaces main and mine.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.acts.*;
import xm.redp.ui.utils.SpUtil;

public class MineFragmentTest extends BackendTestBase {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    private View mine;

    /** MainActivity with tab 3 selected, once the wallet has arrived. */
    private void openMine() {
        // Grants are needed before setup, because setup runs the whole start cycle in one call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.bottom_bar)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        mine = main.get().fragments.get(3).getView();
        // The balance shows its currency sign only once the wallet has arrived, so views read
        // after this point hold loaded data.
        waitFor(() -> text(R.id.qianbao_yue).contains("￥"));
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private String click(int id) {
        mine.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return started();
    }

    private String started() {
        String name = shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName();
        // Keeps only the simple class name, e.g. "xm.redp.ui.acts.TixianActivity" becomes
        // "TixianActivity".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private void item(int position) {
        GridView grid = (GridView) mine.findViewById(R.id.lv_mine);
        // Clicks by position without an item view, passing the position as the id as well.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void topUp(String token, String money) throws Exception {
        server.markPaid(call("api/pay/unified", token, "type", "2", "money", money, "pay_type", "2")
                .getAsJsonObject("data").get("payid").getAsString());
    }

    private static JsonObject profile(String token) throws Exception {
        return call("api/user/profile", token).getAsJsonObject("data");
    }

    @Test
    public void showsProfileAndCopiesInviteCode() throws Exception {
        String token = loginNewUser();
        JsonObject laird = server.startData().getAsJsonArray("lairds").get(3).getAsJsonObject();
        // The fourth seeded entry belongs to this user only while the profile is being saved. The
        // saved info therefore carries the city title checked below, and the uid is reset to 0
        // straight after.
        laird.addProperty("uid", profile(token).get("id").getAsLong());
        try {
            SpUtil.saveUserInfo(app, call("api/user/profile", token).toString());
        } finally {
            laird.addProperty("uid", 0);
        }
        // Balance 3.50, shown below as "钱包余额 ￥3.50".
        topUp(token, "3.50");
        JsonObject p = profile(token);
        openMine();
        assertEquals("钱包余额 ￥3.50", text(R.id.qianbao_yue));
        assertEquals(p.get("name").getAsString(), text(R.id.tv_name));
        assertEquals(p.get("invite_code").getAsString(), text(R.id.tv_id));
        assertEquals("深圳市城主", text(R.id.textView3));
        assertEquals(View.GONE, mine.findViewById(R.id.textView2).getVisibility());

        // A long press copies the invite code to the clipboard.
        mine.findViewById(R.id.rlt_mine).performLongClick();
        ClipboardManager cm = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(p.get("invite_code").getAsString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withdrawOnlyAboveOne() throws Exception {
        String token = loginNewUser();
        // A balance of exactly 1.00 is not enough, because withdrawing needs more than one. Only a
        // toast appears and no screen starts.
        topUp(token, "1.00");
        openMine();
        assertEquals("钱包余额 ￥1.00", text(R.id.qianbao_yue));
        mine.findViewById(R.id.textView4).performClick();
        assertEquals("您得余额不足以取现，还有很多红包等待您得领取", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main.get()).getNextStartedActivity());

        // Another 0.01 brings the balance to 1.01, which opens TixianActivity with the balance
        // passed as "yue".
        topUp(token, "0.01");
        openMine();
        mine.findViewById(R.id.textView4).performClick();
        Intent tixian = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(TixianActivity.class.getName(), tixian.getComponent().getClassName());
        assertEquals("1.01", tixian.getStringExtra("yue"));
    }

    @Test
    public void linksAndGridOpenTheirScreens() throws Exception {
        loginNewUser();
        openMine();
        assertEquals("ChongzhiActivity", click(R.id.textView5));
        assertEquals("MingXiActivity", click(R.id.mingxi_text));
        String[] screens = {"MyHongBao", "MyYaoqing", "Yaoqing", "MyLoard", "LordJiaoYIDaTing", "PaiHangBang", "Gonggao"};
        // Grid positions 0 to 6 map in order to the names above and 9 opens RoleActivity. Position
        // 7 opens the bind dialog and 8 is the QQ action, and both are checked separately.
        for (int i = 0; i <= 9; i++) {
            if (i == 7 || i == 8) continue;
            item(i);
            assertEquals((i == 9 ? "Role" : screens[i]) + "Activity", started());
        }
        item(8);
        assertEquals("未安装qq", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the bind dialog from grid item 7, fills in both fields and presses the positive
     * button.
     */
    private void bind(String name, String account) {
        item(7);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_account)).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindDialogChecksThenBindsOnce() throws Exception {
        String token = loginNewUser();
        openMine();
        // The checks run in order: empty name, empty account, then an account that is not a mobile
        // number. Each refusal is shown without a request.
        bind("", "13812345678");
        assertEquals("真实姓名不可用", ShadowToast.getTextOfLatestToast());
        bind("张三", "");
        assertEquals("支付宝账号不可用", ShadowToast.getTextOfLatestToast());
        bind("张三", "a@b.com");
        assertEquals("支付宝账号必须为国内手机号码，不支持邮箱等其他", ShadowToast.getTextOfLatestToast());
        // The reset makes waitForToast wait for the reply to this bind rather than return the last
        // refusal.
        ShadowToast.reset();
        bind("张三", "13812345678");
        assertEquals("绑定支付宝成功,", waitForToast());
        assertEquals("13812345678", profile(token).get("alipay_account").getAsString());
        assertEquals("13812345678", SpUtil.getAlyPayAcc(app));
        assertEquals("张三", SpUtil.getRealName(app));

        // Saving the fresh profile, which now includes the account, makes item 7 refuse a second
        // bind.
        SpUtil.saveUserInfo(app, call("api/user/profile", token).toString());
        openMine();
        item(7);
        assertEquals("暂不支持多次更改", ShadowToast.getTextOfLatestToast());
    }
}
