/*
 * The host's part of starting the app here: Robolectric stands in for the device and this class
 * for WeChat and the user. It starts the backend stand-in, points BlockUtil.urlMain at it, then
 * runs RpApp, SplashActivity, the WeChat login (WXEntryActivity.onResp as WeChat would call it),
 * the invite step and MainActivity, printing each screen it reaches.
 * Run: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.shmeng.wxapi.WXEntryActivity;
import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.acts.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final StubServer server = StubServer.start(0);

    static {
        System.setProperty("czsm.urlMain", server.baseUrl());
    }

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + server.baseUrl());
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getName());
        // The user grants what the login and main screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        screen = open(next(screen));
        screen.findViewById(R.id.btn_login).performClick();
        System.out.println("login button: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_OK;
        resp.code = "appstart-wechat-user";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        System.out.println("WeChat answered code " + resp.code);
        screen = open(next(screen));

        for (String code : new String[]{"000000", "888888"}) {
            ((EditText) screen.findViewById(R.id.invite_edit)).setText(code);
            screen.findViewById(R.id.btn_invite).performClick();
            System.out.println("invite code " + code + " sent");
            Activity invite = screen;
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(invite).peekNextStartedActivity() != null);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("server: " + ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        screen = open(next(screen));
        System.out.println("title: " + ((TextView) screen.findViewById(R.id.common_title_tv)).getText());
        server.stop();
    }

    private ActivityController<? extends Activity> current;

    /** Opens the screen the intent names; a finished screen is destroyed, as the device does. */
    private Activity open(Intent intent) throws Exception {
        if (current != null && current.get().isFinishing()) current.pause().stop().destroy();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup();
        System.out.println("screen: " + type.getSimpleName());
        return current.get();
    }

    private static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
