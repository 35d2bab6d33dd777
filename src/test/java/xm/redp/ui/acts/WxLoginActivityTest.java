/*
 * Tests the WeChat login screen: its permission requests, the login button when WeChat is not
 * installed, the agreement link, and where a login reply leads. weChatLogin stands in for WeChat
 * by building WXEntryActivity and handing it a successful SendAuth response. The auth code in that
 * response then goes to the login API. A new account continues to the invite step with only a
 * pending token, while an invited account goes straight to MainActivity with its login token and
 * uid. A refusal from the server, a WeChat cancel and an empty code must each close the loading
 * dialog.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jaltelio.shmeng.wxapi.WXEntryActivity;
import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.WxLoginByServerEvent;

public class WxLoginActivityTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every permission the screen checks. Granting all of them stops it from asking.
     */
    private static final String[] CHECKED = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    /** WeChat answers the login request with an auth code; returns the screen login opens. */
    private Intent weChatLogin(String code) {
        shadowOf(app).grantPermissions(CHECKED);
        ActivityController<WxLoginActivity> login = Robolectric.buildActivity(WxLoginActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // The entry activity receives the response and passes it on to the login screen, which
        // then sends the login request.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        Intent next = waitForStart(login);
        assertEquals(code, lastForm("/api/login/wechat").get("code"));
        // In this environment the login form is expected to carry the fixed imei value
        // "error,unknow".
        assertEquals("error,unknow", lastForm("/api/login/wechat").get("imei"));
        return next;
    }

    @Test
    public void asksForPermissionsOnlyWhenMissing() {
        WxLoginActivity first = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // Without any grants the screen asks with request code 666, and the requested set includes
        // phone state.
        assertEquals(666, shadowOf(first).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(first).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));

        shadowOf(app).grantPermissions(CHECKED);
        WxLoginActivity granted = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void loginButtonWithoutWeChatAndAgreementLink() {
        WxLoginActivity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        // With WeChat absent, the button only shows a toast and opens no loading dialog.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        login.findViewById(R.id.ll_xieyi).performClick();
        assertEquals(XieYiActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAccountGoesToInviteStepWithTemporaryToken() throws Exception {
        Intent next = weChatLogin("wx-new-" + System.nanoTime());
        assertEquals(NeedINviteActivity.class.getName(), next.getComponent().getClassName());
        // The login token stays empty. The temporary token is kept separately, and the profile API
        // already accepts it with code 1.
        assertEquals("", SpUtil.getToken(app));
        String temporary = SpUtil.getToken_no(app);
        assertEquals(1, call("api/user/profile", temporary).get("code").getAsInt());
    }

    @Test
    public void invitedAccountGoesToMainWithLoginTokenAndUid() throws Exception {
        String code = "wx-old-" + System.nanoTime();
        // The same code is used twice. The direct call creates and invites the account, so the UI
        // login finds an invited account.
        JsonObject first = call("api/login/wechat", null, "code", code, "imei", "x").getAsJsonObject("data");
        call("api/user/invite", first.get("token").getAsString(), "invite_code", inviteCodeOfSeedUser());

        Intent next = weChatLogin(code);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.get("uid").getAsString(), SpUtil.getUserId(app));
        JsonObject profile = call("api/user/profile", SpUtil.getToken(app)).getAsJsonObject("data");
        assertEquals(first.get("uid").getAsInt(), profile.get("id").getAsInt());
    }

    @Test
    public void refusedLoginAndWeChatFailureCloseLoadingDialog() {
        ActivityController<WxLoginActivity> controller = Robolectric.buildActivity(WxLoginActivity.class).setup();
        WxLoginActivity login = controller.get();
        login.showLoadingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stand-in refuses a login without a code; the reply reaches the screen through BlockUtil.
        BlockUtil.wxLogin("", "x");
        assertEquals("微信登录失败:登录失败，缺少code", waitForToast());
        assertFalse(dialog.isShowing());

        login.showLoadingDialog();
        dialog = ShadowDialog.getLatestDialog();
        SendAuth.Resp cancel = new SendAuth.Resp();
        // A cancel from WeChat must also close the dialog.
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(cancel);
        assertFalse(dialog.isShowing());

        login.showLoadingDialog();
        dialog = ShadowDialog.getLatestDialog();
        // An empty code inside the event is rejected with its own message on the screen. That
        // toast is read without waiting.
        EventBus.getDefault().post(new WxLoginByServerEvent(""));
        assertEquals("微信登录失败:Code==null", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
