/*
 * Holds a login profile of eight string fields, all set together by the constructor. Only openid
 * has a getter, so the other seven values are stored but cannot be read from outside.
 */
package xm.redp.ui.vm;

public class WxLoginEvent {
    private String openid;
    private String nickname;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String headImgUrl;
    private String unionid;

    public WxLoginEvent(String openid, String nickname, String sex, String city, String province,
                        String country, String headImgUrl, String unionid) {
        this.openid = openid;
        this.nickname = nickname;
        this.sex = sex;
        this.city = city;
        this.province = province;
        this.country = country;
        this.headImgUrl = headImgUrl;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }
}
