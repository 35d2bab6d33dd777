package xm.redp.ui.netbean.jiaoyidating;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/laird/tradinghall: cities on sale with their price.
 */
public class TradingHall extends ListReply {
}
