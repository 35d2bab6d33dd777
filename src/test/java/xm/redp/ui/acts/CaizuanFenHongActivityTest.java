/*
 * Runs CaizuanFenHongActivity against the backend test server. After a new user receives a
 * dividend through api/zuan/receive, the log list must show one row with the reward, name and
 * today's time. With an unknown token, the screen must toast its no-records text.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.maidian.czsm.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.utils.SpUtil;

public class CaizuanFenHongActivityTest extends BackendTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void logRowsAfterDividend() throws Exception {
        call("api/zuan/receive", loginNewUser());
        CaizuanFenHongActivity screen = Robolectric.buildActivity(CaizuanFenHongActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.log_list);
        // Rows come from a reply on OkHttp's threads, so the test idles until exactly one row is
        // present.
        waitFor(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1.50", text(row, R.id.tv_reward));
        assertEquals("红钻分红", text(row, R.id.tv_name));
        // The time text must begin with today's ISO date, in the form yyyy-MM-dd.
        assertTrue(text(row, R.id.time).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void refusedLogShowsNoRecords() {
        SpUtil.savaToken(RuntimeEnvironment.getApplication(), "not-a-known-token");
        Robolectric.buildActivity(CaizuanFenHongActivity.class).setup();
        assertEquals("无红钻记录", waitForToast());
    }
}
