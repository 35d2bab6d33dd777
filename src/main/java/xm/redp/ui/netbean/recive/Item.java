package xm.redp.ui.netbean.recive;

/**
 * One received share of a red packet.
 */
public class Item {

    private String content;
    private String money;
    private String time;

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
