package xm.redp.ui.netbean.lordchart;

/**
 * Reply of /api/laird/chart: the city ranking, best first.
 */
public class LordChart {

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
