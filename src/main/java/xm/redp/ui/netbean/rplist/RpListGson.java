package xm.redp.ui.netbean.rplist;

/**
 * Reply of /api/index/redbaglist: the red packets near a location.
 */
public class RpListGson {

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
