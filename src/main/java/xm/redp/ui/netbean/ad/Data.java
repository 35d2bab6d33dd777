/*
 * Gson bean holding the ad URL, read from the JSON key redbag_ad_url.
 */
package xm.redp.ui.netbean.ad;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("redbag_ad_url")
    private String redbagAdUrl;

    public String getRedbagAdUrl() {
        return redbagAdUrl;
    }
}
