package xm.redp.ui.netbean.postdata2third;

/**
 * Common part of the /api/pay/unified replies; PostData_wx, PostData_ali and PostData_last add their data.
 */
public class PostData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
