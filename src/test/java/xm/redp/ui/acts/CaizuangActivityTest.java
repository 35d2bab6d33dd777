/*
 * Checks that CaizuangActivity fills its grid from the server's zuan_list seed data, and that its
 * share and my-diamond buttons open YaoqingActivity and CaizuanFenHongActivity. A second test
 * checks that RoleActivity's back button finishes it.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.BackendTestBase;

public class CaizuangActivityTest extends BackendTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void gridRowsAndLinks() throws Exception {
        loginNewUser();
        CaizuangActivity screen = Robolectric.buildActivity(CaizuangActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        // Two rows are expected, matching the first two zuan_list items the loop reads from
        // startData.
        waitFor(() -> grid.getCount() == 2);
        for (int i = 0; i < 2; i++) {
            JsonObject item = server.startData().getAsJsonArray("zuan_list").get(i).getAsJsonObject();
            View row = grid.getAdapter().getView(i, null, grid);
            assertEquals(item.get("name").getAsString(), text(row, R.id.tv_name));
            assertEquals(item.get("reward").getAsString(), text(row, R.id.tv_reward));
            assertEquals(item.get("remark").getAsString(), text(row, R.id.tv_remark));
            // A limit_time of 1 must show the slanted label; any other value must hide it with
            // GONE, not INVISIBLE.
            int limited = item.get("limit_time").getAsInt() == 1 ? View.VISIBLE : View.GONE;
            assertEquals(limited, row.findViewById(R.id.slantedtv).getVisibility());
        }
        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // the screen it alone started.
        screen.findViewById(R.id.caizuanshare).performClick();
        assertEquals(YaoqingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.mycaizuan).performClick();
        assertEquals(CaizuanFenHongActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roleScreenBackFinishes() {
        RoleActivity role = Robolectric.buildActivity(RoleActivity.class).setup().get();
        role.findViewById(R.id.topbar_iv_back).performClick();
        assertTrue(role.isFinishing());
    }
}
