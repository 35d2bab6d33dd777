/*
 * Login reply: an int code, a message, and a Data with uid, invite-code flag and token.
 */
package xm.redp.ui.netbean.wxlogin;

public class WxLoginGson {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
