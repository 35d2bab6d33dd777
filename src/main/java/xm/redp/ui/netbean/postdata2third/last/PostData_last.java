package xm.redp.ui.netbean.postdata2third.last;

import xm.redp.ui.netbean.postdata2third.PostData;

/**
 * /api/pay/unified reply for pay_type 3; nothing reads its data.
 */
public class PostData_last extends PostData {
}
