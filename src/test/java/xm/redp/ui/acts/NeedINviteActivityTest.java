/*
 * Tests the invite step a new WeChat account has to pass. Setup logs in with a fresh code to get a
 * temporary token, stores it as the pending token and opens NeedINviteActivity. A valid invite
 * code turns that token into the login token and opens MainActivity. Blank or unknown codes leave
 * the login token empty, and the back button returns to the login screen.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.maidian.czsm.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.utils.SpUtil;

public class NeedINviteActivityTest extends BackendTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private String temporary;
    private ActivityController<NeedINviteActivity> controller;

    @Before
    public void newUserAtInviteStep() throws Exception {
        // nanoTime makes the code unique, so every run creates a brand-new account that has not
        // been invited.
        temporary = call("api/login/wechat", null, "code", "wx-inv-" + System.nanoTime(), "imei", "x")
                .getAsJsonObject("data").get("token").getAsString();
        SpUtil.savaToken_no(app, temporary);
        controller = Robolectric.buildActivity(NeedINviteActivity.class).setup();
    }

    private String send(String code) {
        ShadowToast.reset();
        ((EditText) controller.get().findViewById(R.id.invite_edit)).setText(code);
        controller.get().findViewById(R.id.btn_invite).performClick();
        // Blank input is refused before any request, so its toast can be read at once. Any other
        // code has to wait for the toast that follows the server's reply.
        return code.trim().isEmpty() ? ShadowToast.getTextOfLatestToast() : waitForToast();
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        assertEquals("请输入邀请码", send("  "));
        // 000000 is expected to match no user's invite code.
        assertEquals("邀请码不存在", send("000000"));
        // After both refusals the login token is still the empty string.
        assertEquals("", SpUtil.getToken(app));
    }

    @Test
    public void rightCodeSavesLoginTokenAndOpensMain() {
        ((EditText) controller.get().findViewById(R.id.invite_edit)).setText(inviteCodeOfSeedUser());
        controller.get().findViewById(R.id.btn_invite).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(controller).getComponent().getClassName());
        // The same temporary token from setup is now saved as the login token.
        assertEquals(temporary, SpUtil.getToken(app));
    }

    @Test
    public void backReturnsToLogin() {
        controller.get().findViewById(R.id.topbar_iv_back).performClick();
        assertEquals(WxLoginActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
