package xm.redp.ui.netbean.tixianmingxi;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/user/withdrawlist (and /api/log/money): the user's withdrawals.
 */
public class TxMingXi extends ListReply {
}
