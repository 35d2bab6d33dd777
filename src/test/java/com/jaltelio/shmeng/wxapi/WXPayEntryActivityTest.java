/*
 * Feeds each of four pay result codes to a fresh WXPayEntryActivity, and checks its toast, the
 * event it posts and that it finishes.
 */
package com.jaltelio.shmeng.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.netbean.WxPaySuss;

public class WXPayEntryActivityTest extends BackendTestBase {
    @Test
    public void eachResultCodeToastsAndPosts() {
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] toasts = {"支付成功", "用户取消支付", "用户拒绝支付", "未知的支付错误"};
        // One recorder serves all four rounds, so each round must post exactly one event for
        // posted.get(i) to line up with round i.
        Events results = new Events();
        for (int i = 0; i < codes.length; i++) {
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            activity.onResp(resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // Only ERR_OK may yield WxPaySuss; the other codes must yield WxPayFail, compared by
            // simple class name.
            assertEquals(i == 0 ? "WxPaySuss" : "WxPayFail", results.posted.get(i).getClass().getSimpleName());
            assertTrue(activity.isFinishing());
        }
    }
}
