package xm.redp.ui.netbean.rplist;

/**
 * One red packet.
 */
public class Item {

    private String id;
    private String content;
    private String money;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }
}
