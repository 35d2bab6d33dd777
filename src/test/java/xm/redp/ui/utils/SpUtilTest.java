/*
 * Checks SpUtil on a fresh application's storage. It first checks the default each getter gives
 * before anything is saved, then checks that every saved value comes back from its matching
 * getter.
 */
package xm.redp.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {
    @Test
    public void defaultsThenEachPairRoundTrips() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("", SpUtil.getToken(c));
        // The defaults are not alike: a missing temporary token or user id reads as the
        // four-letter text null, not as a null reference. Callers must therefore check for that
        // text.
        assertEquals("null", SpUtil.getToken_no(c));
        assertEquals("null", SpUtil.getUserId(c));
        // A location that was never saved reads as these fixed coordinates rather than as empty,
        // so a caller cannot tell it from a real location.
        assertEquals("24.77", SpUtil.getLocationLat(c));
        assertEquals("118.77", SpUtil.getLocationLnt(c));
        assertNull(SpUtil.getUserInfo(c));
        assertEquals(0, SpUtil.getRightNowCityMaster(c));
        assertFalse(SpUtil.getlairdAreaOn(c));

        // The user info is saved as raw reply JSON and parsed again on read, which is why
        // getUserInfo can give the name from the data object.
        SpUtil.saveUserInfo(c, "{\"code\":1,\"data\":{\"name\":\"n\"}}");
        SpUtil.savaToken(c, "tok");
        SpUtil.savaToken_no(c, "tmp");
        SpUtil.saveUserId(c, "7");
        SpUtil.savelairdAreaOn(c, true);
        SpUtil.saveTestData(c, "td");
        SpUtil.saveRightNowCityMaster(c, 110100L);
        SpUtil.savaAdUrl(c, "ad");
        SpUtil.savaQiniuDoMain(c, "dom");
        SpUtil.savaQiniuToken(c, "qt");
        SpUtil.saveLocationLat(c, 39.9);
        SpUtil.saveLocationLnt(c, 116.4);
        SpUtil.savaeRealName(c, "张三");
        SpUtil.savaeAlyPayAcc(c, "138");
        assertEquals("n", SpUtil.getUserInfo(c).getData().getName());
        assertEquals("tok", SpUtil.getToken(c));
        assertEquals("tmp", SpUtil.getToken_no(c));
        assertEquals("7", SpUtil.getUserId(c));
        assertTrue(SpUtil.getlairdAreaOn(c));
        assertEquals("td", SpUtil.getTestData(c));
        assertEquals(110100L, SpUtil.getRightNowCityMaster(c));
        assertEquals("ad", SpUtil.getAdurl(c));
        assertEquals("dom", SpUtil.getQiniuDoMain(c));
        assertEquals("qt", SpUtil.getQiniuToken(c));
        // The latitude was saved as the double 39.9 and reads back as the String 39.9.
        assertEquals("39.9", SpUtil.getLocationLat(c));
        assertEquals("116.4", SpUtil.getLocationLnt(c));
        assertEquals("张三", SpUtil.getRealName(c));
        assertEquals("138", SpUtil.getAlyPayAcc(c));
    }
}
