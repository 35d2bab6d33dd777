/*
 * Makes each of five BlockUtil requests get an HTML error page instead of JSON. It checks that
 * each request posts exactly one ErrEvent, that no other event is posted, and that the stored user
 * info stays as it was.
 */
package xm.redp.ui.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.vm.ErrEvent;

public class BlockUtilTest extends BackendTestBase {

    /** A reply that isn't JSON (a gateway's error page) comes back as an ErrEvent, not a crash. */
    @Test
    public void replyThatIsNotJsonPostsErrEvent() throws Exception {
        String token = loginNewUser();
        Context app = RuntimeEnvironment.getApplication();
        String name = SpUtil.getUserInfo(app).getData().getName();
        Events seen = new Events();
        String[] paths = {"/api/login/wechat", "/api/user/profile", "/api/pay/query", "/api/user/withdraw", "/api/pay/unified"};
        Runnable[] requests = {
                () -> BlockUtil.wxLogin("wx-code", "x"),
                () -> BlockUtil.getUserProFile(token),
                () -> BlockUtil.queryPayResult(token, "no-such-order"),
                () -> BlockUtil.postUserWithdraw(token, "2", "13812345678", "张三"),
                () -> BlockUtil.getPayDetail2Others(token, "2", "", "5", "2", "")};
        // Each pass arms a one-off reply for its own path and then waits for the ErrEvent count to
        // reach i + 1. Only one request is in flight at a time; for example, at i = 2 the pay
        // query must raise the count to 3.
        for (int i = 0; i < paths.length; i++) {
            server.answerOnce(paths[i], "<html>502 Bad Gateway</html>");
            final int errors = i + 1;
            requests[i].run();
            waitFor(() -> seen.count(ErrEvent.class) == errors);
        }
        // Every posted event must be one of the five ErrEvents counted above.
        assertEquals(paths.length, seen.posted.size());
        // The failed profile reply must not overwrite the user info that login saved.
        assertEquals(name, SpUtil.getUserInfo(app).getData().getName());
    }
}
