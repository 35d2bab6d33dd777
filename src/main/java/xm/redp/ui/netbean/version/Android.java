/*
 * Android release entry of the version reply: a remark, a version string, and the JSON key
 * app_url, which Gson maps to appUrl.
 */
package xm.redp.ui.netbean.version;

import com.google.gson.annotations.SerializedName;

public class Android {

    private String remark;
    @SerializedName("app_url")
    private String appUrl;
    private String version;

    public String getRemark() {
        return remark;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getVersion() {
        return version;
    }
}
