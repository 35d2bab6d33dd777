/*
 * Receives WeChat payment results, shows a toast for the outcome, posts an EventBus event, and
 * finishes. As with the login entry, onCreate and onNewIntent both pass the current intent to
 * IWXAPI.handleIntent. That call dispatches to onReq or onResp on this activity. Success posts
 * WxPaySuss; cancel, denial and any other code all post WxPayFail.
 */
package com.jaltelio.shmeng.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import xm.redp.ui.RpApp;
import xm.redp.ui.netbean.WxPayFail;
import xm.redp.ui.netbean.WxPaySuss;
import xm.redp.ui.utils.Jlog;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused in onNewIntent for later deliveries to the same instance.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Returns null without an action bar; the exception is caught so setup continues.
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        api = WXAPIFactory.createWXAPI(this, RpApp.APP_ID);
        // handleIntent parses the payment result extras and calls onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged and the activity is not finished here.
        Jlog.Log("BaseReq, = " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every branch shows a toast, posts exactly one event and finishes. Only ERR_OK yields
        // WxPaySuss.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxPaySuss());
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxPayFail());
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝支付", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxPayFail());
                finish();
                break;
            default:
                Toast.makeText(this, "未知的支付错误", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxPayFail());
                finish();
                break;
        }
    }
}
