/*
 * Gson bean of WeChat pay order parameters. Every value is kept as a string, timestamp included,
 * and each field takes its JSON key by name, apart from package.
 */
package xm.redp.ui.netbean.postdata2third.wx;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order parameters, copied unchanged into a PayReq.
 */
public class wechat {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword, so the field is named mPackage and this annotation binds it to
     * the JSON key.
     */
    @SerializedName("package")
    private String mPackage;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackage() {
        return mPackage;
    }

    public String getSign() {
        return sign;
    }
}
