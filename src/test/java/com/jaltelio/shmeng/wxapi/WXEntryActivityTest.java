/*
 * Checks how WXEntryActivity answers each auth response: it must finish and post exactly one
 * event. answer() registers an Events recorder before building the screen. It then delivers a
 * SendAuth.Resp with the given errCode and code, unregisters the recorder and returns the single
 * posted event.
 */
package com.jaltelio.shmeng.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import xm.redp.ui.BackendTestBase;
import xm.redp.ui.acts.WxLoginFail;
import xm.redp.ui.vm.WxLoginByServerEvent;

public class WXEntryActivityTest extends BackendTestBase {
    private Object answer(int errCode, String code) {
        Events posted = new Events();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // Unregistering before the next call keeps each recorder to the events of a single
        // response.
        EventBus.getDefault().unregister(posted);
        assertEquals(1, posted.posted.size());
        return posted.posted.get(0);
    }

    @Test
    public void fourResultCodes() {
        // ERR_OK must forward the auth code inside a WxLoginByServerEvent and show no toast.
        assertEquals("auth-code", ((WxLoginByServerEvent) answer(BaseResp.ErrCode.ERR_OK, "auth-code")).getCode());
        assertNull(ShadowToast.getTextOfLatestToast());
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM};
        String[] toasts = {"用户取消", "用户拒绝授权", "未知的登录错误"};
        for (int i = 0; i < codes.length; i++) {
            // Each failure code must post a WxLoginFail and toast the text at the same index in
            // toasts.
            assertTrue(answer(codes[i], null) instanceof WxLoginFail);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
