package xm.redp.ui.netbean.rplist;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/index/redbaglist: the red packets near a point.
 */
public class RpListGson extends ListReply {
}
