package xm.redp.ui.netbean.mylordlist;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/user/mylairdlist: the user's cities.
 */
public class MyLordList extends ListReply {
}
