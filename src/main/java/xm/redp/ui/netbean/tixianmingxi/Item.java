package xm.redp.ui.netbean.tixianmingxi;

/**
 * One withdrawal.
 */
public class Item {

    private String money;
    private String state;
    private String time;

    public String getMoney() {
        return money;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
