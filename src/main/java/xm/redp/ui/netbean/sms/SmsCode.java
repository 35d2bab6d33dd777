/*
 * Reply holding just an int status code and a message string.
 */
package xm.redp.ui.netbean.sms;

public class SmsCode {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
