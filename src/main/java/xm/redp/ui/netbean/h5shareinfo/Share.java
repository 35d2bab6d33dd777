package xm.redp.ui.netbean.h5shareinfo;

/**
 * Reply of /api/invite/info: the invite code and the invite text.
 */
public class Share {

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
