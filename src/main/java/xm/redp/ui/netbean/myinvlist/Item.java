package xm.redp.ui.netbean.myinvlist;

/**
 * One invited user.
 */
public class Item {

    private String name;
    private String time;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
