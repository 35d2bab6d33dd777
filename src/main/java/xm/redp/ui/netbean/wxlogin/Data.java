package xm.redp.ui.netbean.wxlogin;

public class Data {

    private Long uid;
    /**
     * 0: the token is the login token; 1: the token is temporary, for the invite step.
     */
    private int need_invite_code;
    private String token;

    public Long getUid() {
        return uid;
    }

    public int getNeed_invite_code() {
        return need_invite_code;
    }

    public String getToken() {
        return token;
    }
}
