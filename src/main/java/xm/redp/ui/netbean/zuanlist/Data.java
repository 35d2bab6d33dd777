package xm.redp.ui.netbean.zuanlist;

public class Data {

    /**
     * List here is this package's row bean, not java.util.List.
     */
    private java.util.List<List> list;

    public java.util.List<List> getList() {
        return list;
    }
}
