package xm.redp.ui.netbean.zuanlist;

/**
 * One red-diamond grid item.
 */
public class List {

    private String name;
    private String reward;
    /**
     * JSON key remark; the getter keeps its misspelling: getReamrk.
     */
    private String remark;
    /**
     * 1 marks a limited-time item.
     */
    private int limit_time;

    public String getName() {
        return name;
    }

    public String getReward() {
        return reward;
    }

    public String getReamrk() {
        return remark;
    }

    public int getLimit_time() {
        return limit_time;
    }
}
