package xm.redp.ui.netbean.mylordlist;

/**
 * Reply of /api/user/mylairdlist: the user's cities.
 */
public class MyLordList {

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
