/*
 * Gson bean that reads only the code of its reply.
 */
package xm.redp.ui.netbean.postdata2third.ali;

public class QueryPayResult {

    private int code;

    public int getCode() {
        return code;
    }
}
