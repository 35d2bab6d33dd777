/*
 * Reply wrapper for the red-diamond grid: an int code plus a Data holding its items.
 */
package xm.redp.ui.netbean.zuanlist;

public class ZuanList {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
