package xm.redp.ui.netbean.lordchart;

import java.util.List;

/**
 * The reply's data: {"list":[...]}.
 */
public class Data {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }
}
