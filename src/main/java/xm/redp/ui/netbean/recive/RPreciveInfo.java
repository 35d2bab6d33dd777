package xm.redp.ui.netbean.recive;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/user/recredbag: the red packets the user received.
 */
public class RPreciveInfo extends ListReply {
}
