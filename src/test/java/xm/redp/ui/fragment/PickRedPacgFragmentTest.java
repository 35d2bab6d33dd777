/*
 * Checks the red-packet list tab for a newly logged-in user with a stored location. A packet added
 * to the live start data must show as the list's last row with its title and amount. Two clicks on
 * that row must grab it only once, giving one success toast, one already-grabbed toast, a posted
 * Wallet event and a wallet balance of 0.30. The finally block takes the packet out again, so
 * tests that run later see the start data as before.
 */
package xm.redp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.acts.MainActivity;
import xm.redp.ui.acts.MainActivityTest;
import xm.redp.ui.netbean.wallet.Wallet;
import xm.redp.ui.utils.SpUtil;

public class PickRedPacgFragmentTest extends BackendTestBase {

    @Test
    public void rowsNearStoredLocationAndDoubleTapGrabsOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String token = loginNewUser();
        SpUtil.saveLocationLat(app, 39.9);
        SpUtil.saveLocationLnt(app, 116.4);
        // A packet of this test's own, so that shares other tests took do not matter.
        JsonArray bags = server.startData().getAsJsonArray("redbags");
        // Its point equals the stored location, so its distance is zero. Its number of 2 leaves a
        // share after the first grab, so the second click's refusal must come from the repeat and
        // not from an empty packet.
        JsonObject own = new JsonParser().parse("{id:90,content:'测试红包',money:'0.30',number:2,lat:39.9,lng:116.4}").getAsJsonObject();
        bags.add(own);
        try {
            JsonArray near = call("api/index/redbaglist", token, "lat", "39.9", "lng", "116.4")
                    .getAsJsonObject("data").getAsJsonArray("list");
            MainActivity main = MainActivityTest.startMain().get();
            ListView list = (ListView) main.fragments.get(0).getView();
            // The expected count comes from the test's own query at the same point, so packets
            // that other tests added are counted on both sides.
            waitFor(() -> list.getCount() == near.size());
            int last = near.size() - 1;
            View row = list.getAdapter().getView(last, null, list);
            assertEquals("测试红包", ((TextView) row.findViewById(R.id.row_title)).getText().toString());
            assertEquals("0.30", ((TextView) row.findViewById(R.id.row_value)).getText().toString());

            Events seen = new Events();
            list.performItemClick(row, last, last);
            list.performItemClick(row, last, last);
            waitFor(() -> ShadowToast.showedToast("已经抢过了") && seen.count(Wallet.class) > 0);
            assertTrue(ShadowToast.showedToast("恭喜抢到0.30元"));
            assertEquals("0.30", call("api/user/wallet", token).getAsJsonObject("data").get("money").getAsString());
        } finally {
            bags.remove(own);
        }
    }
}
