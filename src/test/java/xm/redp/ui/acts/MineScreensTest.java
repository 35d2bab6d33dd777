/*
 * Checks the screens opened from the mine tab against the test backend: withdrawal, the detail
 * list, the user's packet, invite and MyLoard lists, the hall and ranking lists, the notice page
 * and invite sharing. Each test seeds its state with direct API calls, then builds the screen and
 * waits for that screen's own request to finish. rows flattens a loaded list into one string that
 * can be compared. tixian types an amount and presses the withdraw button.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/** The screens that the mine tab opens, each loading through its own request. */
public class MineScreensTest extends BackendTestBase {
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rows of a list screen once loaded, as "title|value|time". */
    private static String rows(Class<? extends Activity> screen) {
        // setup() starts the screen's load request. The adapter stays empty until the reply
        // arrives, which is why the helper waits for a first row.
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.simple_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is taken from the adapter with a null convertView, so a new view is built
            // for every position.
            View row = list.getAdapter().getView(i, null, list);
            b.append(text(row, R.id.row_title)).append('|').append(text(row, R.id.row_value)).append('|')
                    .append(text(row, R.id.row_time).isEmpty() ? "" : "t").append(';');
        }
        return b.toString();
    }

    private static void tixian(Activity a, String money) {
        ((EditText) a.findViewById(R.id.tixian_money)).setText(money);
        // The reset ensures a toast read right after the click comes from this click and not from
        // an earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.tixian_btn).performClick();
        // Runs the click handler's posted work before the caller reads toasts or state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalWithinBalanceShowsInDetails() throws Exception {
        String token = loginNewUser();
        call("api/user/bindalipay", token, "realname", "张三", "alipay_account", "13812345678");
        Context app = RuntimeEnvironment.getApplication();
        SpUtil.savaeAlyPayAcc(app, "13812345678");
        SpUtil.savaeRealName(app, "张三");
        // Raises the balance to 3 by creating a payment and marking it paid on the server.
        server.markPaid(call("api/pay/unified", token, "type", "2", "money", "3", "pay_type", "2")
                .getAsJsonObject("data").get("payid").getAsString());
        // Created before the screen exists, so the refresh posted on success is counted.
        Events refreshes = new Events();
        Activity a = Robolectric.buildActivity(TixianActivity.class, new Intent().putExtra("yue", "3.00")).setup().get();
        assertEquals("3.00", text(a.getWindow().getDecorView(), R.id.tixian_yue));
        // An empty amount is refused locally, so its toast is already present without waiting.
        tixian(a, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 5 is more than the balance of 3.00. The refusal arrives from the request and the screen
        // stays open.
        tixian(a, "5");
        assertEquals("余额不足", waitForToast());
        assertFalse(a.isFinishing());
        // 2 is within the balance. The screen closes, posts exactly one wallet refresh, and the
        // detail list then shows a single pending 2.00 row.
        tixian(a, "2");
        assertEquals("提现申请已提交", waitForToast());
        assertTrue(a.isFinishing());
        assertEquals(1, refreshes.count(ReFwallet.class));
        assertEquals("审核中|2.00|t;", rows(MingXiActivity.class));
    }

    @Test
    public void userListsShowTheirRows() throws Exception {
        String token = loginNewUser();
        JsonObject me = call("api/user/profile", token).getAsJsonObject("data");
        JsonArray redbags = server.startData().getAsJsonArray("redbags");
        JsonObject packet = new JsonObject();
        packet.addProperty("id", 901);
        packet.addProperty("content", "测试红包");
        packet.addProperty("money", "0.30");
        packet.addProperty("number", 1);
        // A one-off packet, 901, is added only for the rob call and removed straight after, so no
        // other test sees it.
        redbags.add(packet);
        call("api/redbag/rob", token, "id", "901");
        redbags.remove(packet);
        // A second account with a unique code enters this user's invite code, so it appears as
        // this user's only invitee.
        JsonObject login = call("api/login/wechat", null, "code", "pupil-" + System.nanoTime(), "imei", "t");
        String pupil = login.getAsJsonObject("data").get("token").getAsString();
        call("api/user/invite", pupil, "invite_code", me.get("invite_code").getAsString());
        String pupilName = call("api/user/profile", pupil).getAsJsonObject("data").get("name").getAsString();
        JsonObject laird = server.startData().getAsJsonArray("lairds").get(3).getAsJsonObject();
        // Setting the uid of the fourth seeded entry to this user gives MyLoardActivity exactly
        // one row. The finally block sets it back to 0.
        laird.addProperty("uid", me.get("id").getAsLong());
        try {
            assertEquals("深圳市|666.00|;", rows(MyLoardActivity.class));
        } finally {
            laird.addProperty("uid", 0);
        }
        assertEquals("测试红包|0.30|t;", rows(MyHongBaoActivity.class));
        // Invitee rows have an empty value column.
        assertEquals(pupilName + "||t;", rows(MyYaoqingActivity.class));
    }

    @Test
    public void hallRankingAndNoticeLoad() throws Exception {
        loginNewUser();
        // The hall shows three entries without times. The ranking shows four entries, numbered and
        // ordered by amount from high to low, so 999 comes before 888.
        assertEquals("朝阳区|288.00|;上海市|999.00|;深圳市|666.00|;", rows(LordJiaoYIDaTingActivity.class));
        assertEquals("1. 上海市|999.00|t;2. 北京市|888.00|t;3. 深圳市|666.00|t;4. 朝阳区|288.00|t;",
                rows(PaiHangBangActivity.class));
        WebView web = Robolectric.buildActivity(GonggaoActivity.class).setup().get().findViewById(R.id.gonggao_web);
        assertEquals(BlockUtil.getNotice(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void inviteScreenSharesItsText() throws Exception {
        String token = loginNewUser();
        String code = call("api/user/profile", token).getAsJsonObject("data").get("invite_code").getAsString();
        Activity a = Robolectric.buildActivity(YaoqingActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The code field fills only after the profile reply arrives, so the test waits for it
        // before checking the share text.
        waitFor(() -> text(root, R.id.yaoqing_code).equals(code));
        assertTrue(text(root, R.id.yaoqing_text).contains(code));
        a.findViewById(R.id.yaoqing_share).performClick();
        // The share click starts a chooser that wraps the actual SEND intent, and that intent
        // carries the screen's text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text(root, R.id.yaoqing_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
