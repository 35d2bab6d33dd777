package xm.redp.ui.netbean.draw;

/**
 * Reply of /api/user/withdraw: msg is shown; code 1 when the withdrawal was accepted.
 */
public class UserWithDrow {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
