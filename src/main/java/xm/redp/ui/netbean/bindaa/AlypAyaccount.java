/*
 * Gson bean for a reply that carries only code and msg.
 */
package xm.redp.ui.netbean.bindaa;

public class AlypAyaccount {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
