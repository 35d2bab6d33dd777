package xm.redp.ui.netbean.czrule;

/**
 * data is fetched but never read, so it is held as whatever JSON the reply carries.
 */
public class CzRule {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
