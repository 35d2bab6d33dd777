/*
 * Gson target for a user record. Each field carries @SerializedName with its JSON key, so fields
 * with an m prefix still map to their snake_case keys. Numeric values are boxed Long, so a key
 * missing from the JSON leaves the field null instead of 0. The accessors only get and set, with
 * no checks or conversions.
 */
package xm.redp.ui.netbean.userdata;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * The annotation fixes the key, so renaming a Java field doesn't change what Gson reads or
     * writes, but changing the string does.
     */
    @SerializedName("bind_alipay")
    private String bind_alipay;
    @SerializedName("invite_code")
    private String invite_code;
    @SerializedName("alipay_account")
    private String alipay_account;
    @SerializedName("realname")
    private String realname;
    /**
     * is_area, is_city and has_laird are Long, so callers must handle null before unboxing them
     * for a comparison.
     */
    @SerializedName("is_area")
    private Long is_area;
    @SerializedName("is_city")
    private Long is_city;
    @SerializedName("area_label")
    private String area_label;
    @SerializedName("city_label")
    private String city_label;
    /**
     * Read and written through getHasLaird and setHasLaird.
     */
    @SerializedName("has_laird")
    private Long mHasLaird;
    @SerializedName("headimg")
    private String mHeadimg;
    /**
     * An id absent from the JSON leaves mId null.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("qq_qun")
    private String mQqQun;
    @SerializedName("work_time")
    private String mWorkTime;
    /**
     * The key qq_qun_key is held in mqqKey and exposed as getMqqKey, a name that doesn't follow
     * the key.
     */
    @SerializedName("qq_qun_key")
    private String mqqKey;

    public Long getIs_area() {
        return is_area;
    }

    public void setIs_area(Long is_area) {
        this.is_area = is_area;
    }

    public Long getIs_city() {
        return is_city;
    }

    public void setIs_city(Long is_city) {
        this.is_city = is_city;
    }

    public String getArea_label() {
        return area_label;
    }

    public void setArea_label(String area_label) {
        this.area_label = area_label;
    }

    public String getCity_label() {
        return city_label;
    }

    public void setCity_label(String city_label) {
        this.city_label = city_label;
    }

    public Long getHasLaird() {
        return mHasLaird;
    }

    public void setHasLaird(Long mHasLaird) {
        this.mHasLaird = mHasLaird;
    }

    public String getHeadimg() {
        return mHeadimg;
    }

    public void setHeadimg(String mHeadimg) {
        this.mHeadimg = mHeadimg;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getQqQun() {
        return mQqQun;
    }

    public void setQqQun(String mQqQun) {
        this.mQqQun = mQqQun;
    }

    public String getWorkTime() {
        return mWorkTime;
    }

    public void setWorkTime(String mWorkTime) {
        this.mWorkTime = mWorkTime;
    }

    public String getMqqKey() {
        return mqqKey;
    }

    public void setMqqKey(String mqqKey) {
        this.mqqKey = mqqKey;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getBind_alipay() {
        return bind_alipay;
    }

    public void setBind_alipay(String bind_alipay) {
        this.bind_alipay = bind_alipay;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }
}
