package xm.redp.ui.netbean.takerp;

/**
 * Reply of /api/redbag/rob: code 1 when a share was taken; msg is shown either way.
 */
public class TakeRedPak {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
