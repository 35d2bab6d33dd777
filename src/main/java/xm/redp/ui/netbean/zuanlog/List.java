/*
 * Money, remark and time of one entry all stay strings as received, so any formatting, such as two
 * decimals, comes from the server.
 */
package xm.redp.ui.netbean.zuanlog;

/**
 * One red-diamond log row.
 */
public class List {

    private String money;
    private String remark;
    private String time;

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }
}
