/*
 * Wraps SharedPreferences reads and writes for the token, user info, flags, ad, Qiniu and location
 * values. Each method opens its preferences file and key by string resource, so those resource
 * strings are the real storage names. Most values live in the sp_table_login file, while latitude
 * and longitude use sp_table_location. Writes use apply(), which updates the in-memory copy at
 * once and saves to disk in the background, so a read right after a save sees the new value. A
 * getter returns a fixed default when its key is absent, and that default differs from method to
 * method.
 */
package xm.redp.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.maidian.czsm.R;

import xm.redp.ui.netbean.userdata.UserData;

import static android.content.Context.MODE_PRIVATE;

public class SpUtil {

    /**
     * Stores the JSON text as given; getUserInfo parses it back.
     */
    public static void saveUserInfo(Context context, String userinfo) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_user_info), userinfo).apply();
    }


    /**
     * With nothing saved, the default is an empty string, and Gson returns null for empty input,
     * so callers get null rather than an empty UserData. Text that isn't valid JSON makes fromJson
     * throw.
     */
    public static UserData getUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        String string = sp.getString(context.getString(R.string.sp_user_info), "");
        return new Gson().fromJson(string, UserData.class);
    }

    /**
     * Stored under sp_table_login_tag, the same key getToken reads. WalletFragment passes that
     * token to each BlockUtil call it makes.
     */
    public static void savaToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_login_tag), token).apply();
    }

    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        // Returns an empty string, not null, when no token was saved.
        return sp.getString(context.getString(R.string.sp_table_login_tag), "");
    }

    /**
     * Kept under its own key, sp_table_login_noinvite, apart from the main token.
     */
    public static void savaToken_no(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_login_noinvite), token).apply();
    }

    public static String getToken_no(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        // The default is the four-letter text "null", not a null reference, so an absence check
        // must compare against that string.
        return sp.getString(context.getString(R.string.sp_table_login_noinvite), "null");
    }


    public static void saveUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_user_id), userId).apply();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        // Uses the same "null" text default as getToken_no.
        return sp.getString(context.getString(R.string.sp_user_id), "null");
    }


    public static void savelairdAreaOn(Context context, boolean on) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putBoolean(context.getString(R.string.sp_table_lairdAreaOn_tag), on).apply();
    }

    public static boolean getlairdAreaOn(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        // Stays false until savelairdAreaOn(context, true) is called.
        return sp.getBoolean(context.getString(R.string.sp_table_lairdAreaOn_tag), false);
    }


    /**
     * Uses the key from R.string.test in the login file; getTestData defaults to "".
     */
    public static void saveTestData(Context context, String testData) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.test), testData).apply();
    }

    public static String getTestData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.test), "");
    }

    /**
     * putLong takes a primitive, so a null cityCode throws NullPointerException on unboxing.
     */
    public static void saveRightNowCityMaster(Context context, Long cityCode) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putLong(context.getString(R.string.citycode), cityCode).apply();
    }


    public static long getRightNowCityMaster(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        // Returns 0 when nothing was saved.
        return sp.getLong(context.getString(R.string.citycode), 0);
    }


    public static void savaAdUrl(Context context, String img) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_ad_url), img).apply();
    }

    public static String getAdurl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.sp_table_ad_url), "");
    }


    /**
     * The domain and the token use separate keys, and each getter returns "" when its value was
     * never saved.
     */
    public static void savaQiniuDoMain(Context context, String qiniuDoMain) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_qiniu_domain), qiniuDoMain).apply();
    }

    public static void savaQiniuToken(Context context, String token) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_qiniu_token), token).apply();
    }

    public static String getQiniuDoMain(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.sp_table_qiniu_domain), "");
    }

    public static String getQiniuToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.sp_table_qiniu_token), "");
    }

    public static void saveLocationLat(Context context, double lat) {
        // Location goes to its own preferences file, sp_table_location, apart from the login data.
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_location), MODE_PRIVATE);
        // The double is saved in its string form, so 24.5 becomes "24.5", and callers get text
        // that they must parse back.
        sp.edit().putString(context.getString(R.string.sp_table_location_lat), "" + lat).apply();
    }

    public static void saveLocationLnt(Context context, double lnt) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_location), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_location_lnt), "" + lnt).apply();
    }

    public static String getLocationLat(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_location), MODE_PRIVATE);
        // Falls back to the literal "24.77" when no latitude was stored; getLocationLnt does the
        // same with "118.77".
        return sp.getString(context.getString(R.string.sp_table_location_lat), "24.77");
    }

    public static String getLocationLnt(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_location), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.sp_table_location_lnt), "118.77");
    }


    /**
     * The real name and the Alipay account sit in the login file, and their getters default to "".
     */
    public static void savaeRealName(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_realname), name).apply();
    }

    public static String getRealName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.sp_table_realname), "");
    }


    public static void savaeAlyPayAcc(Context context, String acc) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        sp.edit().putString(context.getString(R.string.sp_table_alyacc), acc).apply();
    }

    public static String getAlyPayAcc(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.sp_table_login), MODE_PRIVATE);
        return sp.getString(context.getString(R.string.sp_table_alyacc), "");
    }


}
