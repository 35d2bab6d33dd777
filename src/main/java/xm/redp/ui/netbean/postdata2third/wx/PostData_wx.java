/*
 * Adds the WeChat payload under data to the code and msg inherited from PostData.
 */
package xm.redp.ui.netbean.postdata2third.wx;

import xm.redp.ui.netbean.postdata2third.PostData;

/**
 * /api/pay/unified reply for pay_type 1 (WeChat).
 */
public class PostData_wx extends PostData {

    private Data data;

    public Data getData() {
        return data;
    }
}
