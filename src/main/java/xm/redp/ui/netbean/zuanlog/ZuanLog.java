/*
 * Reply wrapper for the red-diamond log: an int code plus a Data with the total and the rows.
 */
package xm.redp.ui.netbean.zuanlog;

public class ZuanLog {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
