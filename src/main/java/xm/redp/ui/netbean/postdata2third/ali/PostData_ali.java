/*
 * Adds the Alipay payload under data to the code and msg inherited from PostData.
 */
package xm.redp.ui.netbean.postdata2third.ali;

import xm.redp.ui.netbean.postdata2third.PostData;

/**
 * /api/pay/unified reply for pay_type 2 (Alipay).
 */
public class PostData_ali extends PostData {

    /**
     * Resolves to the Data class of this ali package.
     */
    private Data data;

    public Data getData() {
        return data;
    }
}
