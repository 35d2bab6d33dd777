/*
 * Version-check reply: an int code plus a Data whose android entry holds release details.
 */
package xm.redp.ui.netbean.version;

public class AppVersion {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
