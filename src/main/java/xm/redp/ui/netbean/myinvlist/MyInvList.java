package xm.redp.ui.netbean.myinvlist;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/user/invitelist: the users who joined with the user's invite code.
 */
public class MyInvList extends ListReply {
}
