/*
 * Lets the user top up their balance by entering an amount and choosing one of two payment types,
 * then follows the payment through EventBus events. OK starts BlockUtil.getPayDetail2Others on a
 * background thread and shows a blocking loading dialog. payCallBack takes the PostData reply and
 * either sends a WeChat PayReq or opens the ali URL under request code 10101. When that screen
 * returns, the payment is queried by aliPayId, and payResult turns the answer into WxPaySuss or
 * WxPayFail. A WxPaySuss reaching payBack, or a CzOk reaching callback, posts ReFwallet and closes
 * the screen.
 */
package xm.redp.ui.acts;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.shihao.library.XRadioGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.RpApp;
import xm.redp.ui.netbean.PayResult;
import xm.redp.ui.netbean.WxPayFail;
import xm.redp.ui.netbean.WxPaySuss;
import xm.redp.ui.netbean.postdata2third.PostData;
import xm.redp.ui.netbean.postdata2third.ali.Data;
import xm.redp.ui.netbean.postdata2third.ali.PostData_ali;
import xm.redp.ui.netbean.postdata2third.ali.QueryPayResult;
import xm.redp.ui.netbean.postdata2third.wx.PostData_wx;
import xm.redp.ui.netbean.postdata2third.wx.wechat;
import xm.redp.ui.netbean.wallet.CzOk;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.MoneyTextWatcher;
import xm.redp.ui.utils.SpUtil;

public class ChongzhiActivity extends AppCompatActivity {
    private XRadioGroup layout_pay_choice;
    /**
     * Starts at 2, the same value set when rb_pay_choice_two is checked. It is sent to the server
     * as a string, so "1" or "2".
     */
    private int paytype = 2;
    private EditText et_money;
    private IWXAPI api;
    /**
     * Set in payCallBack from the ali reply and read in onActivityResult. It must be filled before
     * the opened URL screen returns, or the query is sent without a pay id.
     */
    private String aliPayId;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        EventBus.getDefault().register(this);
        ImageView back_topbar = findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_topbar = findViewById(R.id.topbar_tv_title);
        title_topbar.setText("余额充值");

        et_money = findViewById(R.id.et_money);
        // MoneyTextWatcher watches the amount field as it is edited. The OK handler itself only
        // rejects an empty amount.
        et_money.addTextChangedListener(new MoneyTextWatcher(et_money));


        layout_pay_choice = findViewById(R.id.layout_pay_choice);
        layout_pay_choice.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pay_choice_one) {
                    paytype = 1;
                } else if (checkedId == R.id.rb_pay_choice_two) {
                    paytype = 2;
                }
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            // Kept as a field of the listener, not a local variable, so the Runnable started below
            // can read the amount captured at click time.
            String sMoney ;
            @Override
            public void onClick(View v) {
                sMoney = et_money.getText().toString() ;
                if (TextUtils.isEmpty(sMoney)){
                    Toast.makeText(ChongzhiActivity.this,"请确认充值金额有效",Toast.LENGTH_SHORT).show();
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The fixed "2" and the empty strings are passed unchanged on every
                        // top-up. Only the amount and paytype vary with user input.
                        BlockUtil.getPayDetail2Others(SpUtil.getToken(getApplicationContext()) ,
                                "2" , "",sMoney,paytype+"","");
                    }
                }).start();
                // The dialog stays up until a reply dismisses it: a failed PostData, a missing
                // payment payload, a PayResult, a QueryPayResult or a CzOk.
                showLoadingDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(CzOk czOk){
        // Any non-null CzOk counts as a completed top-up. ReFwallet is posted before finishing, so
        // wallet screens can reload their balance.
        if (czOk != null ){
           EventBus.getDefault().post(new ReFwallet());
           dismissLoadingDialog();
           finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The dialog is built on the first call and only re-shown after that. setContentView comes
     * after show, so the loading layout replaces the dialog's content once its window exists.
     */
    public void showLoadingDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {  //防止加载的时候，用户点击返回键退出掉activity
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back and search are consumed while loading, so the user cannot leave
                    // mid-payment. Other keys fall through.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            alertDialog.show();
            alertDialog.setContentView(R.layout.dialog_loading);
            alertDialog.setCanceledOnTouchOutside(false);
        } else {
            alertDialog.show();
        }
    }

    /**
     * Calling this when the dialog was never built, or is already hidden, does nothing, so every
     * result path can call it unconditionally.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Any PayResult ends the wait, but only WxPaySuss closes the screen. The WxPaySuss posted by
     * payResult after a successful ali query also arrives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payBack(PayResult payResult) {
        dismissLoadingDialog();
        if (payResult instanceof WxPaySuss){
            EventBus.getDefault().post(new ReFwallet());
            finish();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payCallBack(PostData payInfo){
        Jlog.Log("payCallBack");
        // Any code other than 1 is a failure: the server's message is shown, the dialog is
        // removed, and no payment is started.
        if (payInfo.getCode()!=1){
            String msg = payInfo.getMsg() ;
            Toast.makeText(getApplicationContext() , ""+msg , Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            return;
        }
        // Picks the flow from the reply's runtime type. A WeChat reply without its wechat block,
        // or an ali reply with an empty URL, just removes the dialog.
        if(PostData_wx.class.isInstance(payInfo)){
            PostData_wx data = (PostData_wx) payInfo;
            wechat wechat = data.getData().getWechat();
            if (wechat != null) {
                Jlog.Log(wechat.toString());
                pay_wx(wechat);
            } else {
                dismissLoadingDialog();
            }
        }else if (PostData_ali.class.isInstance(payInfo)){
            PostData_ali data = (PostData_ali) payInfo;
            Data aliData = data.getData();
            aliData.getAlipay();
            String url = aliData.getUrl();
            // Saved before the URL is opened, so onActivityResult can query this payment when the
            // user comes back.
            aliPayId = aliData.getPayid() ;
            if (!TextUtils.isEmpty(url))pay_ali(url);
            else dismissLoadingDialog();
        }
    }

    /**
     * Wraps the toast in runOnUiThread, so this can be called from any thread.
     */
    public void msg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChongzhiActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(QueryPayResult payResult){
        dismissLoadingDialog() ;
        if (payResult.getCode() == 1){//支付宝支付成功
            msg("支付宝支付成功");
            EventBus.getDefault().post(new WxPaySuss());
        }else {
            // The failure toast includes the returned code, so a failure can be told apart from a
            // success, which is code 1.
            msg("支付宝支付失败:"+payResult.getCode());
            EventBus.getDefault().post(new WxPayFail()) ;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10101 is the request code pay_ali uses. resultCode is not checked, so the query runs
        // however the user came back, and the server answer decides success.
        if (requestCode == 10101){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BlockUtil.queryPayResult(SpUtil.getToken(getApplicationContext()),aliPayId);
                }
            }).start();
            showLoadingDialog();
        }
    }
    private void pay_ali(String url){

        // The intent carries only the URL, so the system chooses which installed activity opens
        // it.
        Intent intent = new Intent() ;
        intent.setData(Uri.parse(url));
        startActivityForResult(intent,10101);
    }

    private void pay_wx(wechat wechat) {
        // A new API object is created here with RpApp.APP_ID, rather than using the handle RpApp
        // registered at startup.
        api = WXAPIFactory.createWXAPI(this, RpApp.APP_ID);
        PayReq req = new PayReq();
        req.appId = wechat.getAppid();
        req.partnerId = wechat.getPartnerid();
        req.prepayId = wechat.getPrepayid();
        req.nonceStr = wechat.getNoncestr();
        req.timeStamp = wechat.getTimestamp();
        req.packageValue = wechat.getPackage();
        req.sign =wechat.getSign();
        req.extData = "用户";
        Toast.makeText(ChongzhiActivity.this, "正在调起支付", Toast.LENGTH_SHORT).show();
        // sendReq reports only whether the request was handed off; that flag is logged. The
        // loading dialog stays until a PayResult arrives.
        boolean sendReq = api.sendReq(req);
        Jlog.Log("" + sendReq);
    }
}
