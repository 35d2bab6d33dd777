/*
 * Gson bean of an ad reply: the code and a data object holding the ad URL.
 */
package xm.redp.ui.netbean.ad;

public class AdUrl {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
