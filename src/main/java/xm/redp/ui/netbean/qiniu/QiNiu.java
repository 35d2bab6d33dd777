/*
 * Reply wrapper: an int status code plus the nested Data holding a domain and a token.
 */
package xm.redp.ui.netbean.qiniu;

public class QiNiu {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
