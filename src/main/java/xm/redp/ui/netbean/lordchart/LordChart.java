package xm.redp.ui.netbean.lordchart;

import xm.redp.ui.netbean.ListReply;

/**
 * Reply of /api/laird/chart: the city ranking.
 */
public class LordChart extends ListReply {
}
