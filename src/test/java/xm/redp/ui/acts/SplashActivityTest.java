/*
 * Tests where SplashActivity sends the user next. It goes to WxLoginActivity when the stored token
 * is missing, is the text "null", is only four characters long, or is unknown to the server. It
 * goes to MainActivity once a valid token's profile loads, and that load also saves the bound
 * Alipay account and real name. One test checks that starting the app copied the city database
 * into the app's databases directory.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import guozhaohui.com.wlylocationchoose.locationchoose.CityDataHelper;
import xm.redp.ui.BackendTestBase;
import xm.redp.ui.utils.SpUtil;

public class SplashActivityTest extends BackendTestBase {

    @Test
    public void appStartCopiesCityDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        File db = new File(CityDataHelper.DATABASES_DIR, CityDataHelper.DATABASE_NAME);
        assertTrue(db.getPath(), db.length() > 0);
        // getDatabasePath("x").getParent() is simply the databases directory. The name "x" plays
        // no part in the check.
        assertTrue(db.getPath().startsWith(app.getDatabasePath("x").getParent()));
    }

    @Test
    public void noTokenOpensLoginAfterTwoSeconds() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // waitForStart spans the delay before the splash screen opens its next screen.
        Intent next = waitForStart(splash);
        assertEquals(WxLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shortOrNullTokenCountsAsNone() {
        // Both values must count as having no token: the literal text "null" and a four-character
        // string.
        for (String token : new String[]{"null", "abcd"}) {
            SpUtil.savaToken(RuntimeEnvironment.getApplication(), token);
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            assertEquals(WxLoginActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        }
    }

    @Test
    public void storedTokenLoadsProfileAndOpensMain() throws Exception {
        String token = loginNewUser();
        // Binding first gives the profile an account and a name, which the splash screen then
        // stores.
        call("api/user/bindalipay", token, "realname", "张三", "alipay_account", "13812345678");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("13812345678", SpUtil.getAlyPayAcc(app));
        assertEquals("张三", SpUtil.getRealName(app));
    }

    @Test
    public void unknownTokenOpensLogin() {
        SpUtil.savaToken(RuntimeEnvironment.getApplication(), "not-a-known-token");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WxLoginActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
    }
}
