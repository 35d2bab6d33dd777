package xm.redp.ui.netbean.recive;

/**
 * Reply of /api/user/recredbag: the red packets the user received.
 */
public class RPreciveInfo {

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
