/*
 * Gson bean: the reply code, plus the popup settings under data.
 */
package xm.redp.ui.netbean.dialogapp;

public class DialogApp {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
