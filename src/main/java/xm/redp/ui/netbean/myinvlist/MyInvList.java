package xm.redp.ui.netbean.myinvlist;

/**
 * Reply of /api/user/invitelist: the users who joined with the user's invite code.
 */
public class MyInvList {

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
