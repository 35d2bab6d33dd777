package xm.redp.ui.netbean.zuanlog;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("total_item")
    private int totalItem;
    /**
     * List here is this package's row bean, not java.util.List.
     */
    private java.util.List<List> list;

    public int getTotalItem() {
        return totalItem;
    }

    public java.util.List<List> getList() {
        return list;
    }
}
