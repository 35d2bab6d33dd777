/*
 * Tests ChongzhiActivity's top-up flow for a logged-in user. An empty amount is refused with a
 * toast, and the first pay choice sends a unified order with pay_type 1. With no choice clicked,
 * confirming opens a pay page for request code 10101, whose result is handled before the screen
 * closes. open() builds the screen and types the amount; ok() clicks confirm and drains the main
 * looper.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.maidian.czsm.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.netbean.wallet.ReFwallet;

public class ChongzhiActivityTest extends BackendTestBase {
    private ActivityController<ChongzhiActivity> open(String amount) {
        ActivityController<ChongzhiActivity> c = Robolectric.buildActivity(ChongzhiActivity.class).setup();
        ((EditText) c.get().findViewById(R.id.et_money)).setText(amount);
        return c;
    }

    private void ok(Activity activity) {
        activity.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyAmountThenWechatOrder() throws Exception {
        loginNewUser();
        ActivityController<ChongzhiActivity> c = open("");
        ok(c.get());
        assertEquals("请确认充值金额有效", ShadowToast.getTextOfLatestToast());
        c.get().findViewById(R.id.rb_pay_choice_one).performClick();
        ((EditText) c.get().findViewById(R.id.et_money)).setText("6");
        // Clearing the earlier toast makes waitForToast wait for a new one instead of returning
        // the old text.
        ShadowToast.reset();
        ok(c.get());
        assertEquals("正在调起支付", waitForToast());
        Map<String, String> form = lastForm("/api/pay/unified");
        assertEquals("1", form.get("pay_type"));
        assertEquals("6", form.get("money"));
    }

    @Test
    public void alipayOrderIsQueriedOnReturn() throws Exception {
        String token = loginNewUser();
        // Registered before the flow starts, so the wallet refresh posted on success is counted.
        Events refreshes = new Events();
        ActivityController<ChongzhiActivity> c = open("5");
        ok(c.get());
        ShadowActivity shadow = shadowOf(c.get());
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(10101, started.requestCode);
        String url = started.intent.getDataString();
        assertTrue(url, url.startsWith(server.baseUrl() + "pay/alipay?payid="));

        // A cancelled result must toast a failure ending in ":0", the value of RESULT_CANCELED,
        // and keep the screen open.
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("支付宝支付失败:0", waitForToast());
        assertFalse(c.get().isFinishing());

        // Marking the order paid on the server before returning RESULT_OK lets the screen's check
        // succeed. The screen must then post one ReFwallet and finish, and the wallet must read
        // 5.00.
        server.markPaid(started.intent.getData().getQueryParameter("payid"));
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> c.get().isFinishing());
        assertEquals(1, refreshes.count(ReFwallet.class));
        assertEquals("5.00", call("api/user/wallet", token).getAsJsonObject("data").get("money").getAsString());
    }
}
