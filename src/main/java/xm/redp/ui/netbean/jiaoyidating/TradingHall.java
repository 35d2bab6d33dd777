package xm.redp.ui.netbean.jiaoyidating;

/**
 * Reply of /api/laird/tradinghall: the cities on sale.
 */
public class TradingHall {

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
