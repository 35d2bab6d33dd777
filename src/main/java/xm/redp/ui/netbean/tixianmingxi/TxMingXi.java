package xm.redp.ui.netbean.tixianmingxi;

/**
 * Reply of /api/user/withdrawlist: the user's withdrawals.
 */
public class TxMingXi {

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
