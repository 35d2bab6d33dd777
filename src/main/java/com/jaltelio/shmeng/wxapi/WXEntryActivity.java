/*
 * Receives the result of a WeChat authorization request, hands it on through EventBus, and closes
 * itself. onCreate and onNewIntent both pass the intent that launched the activity to
 * IWXAPI.handleIntent. That call parses the SDK's extras and calls back onReq or onResp on this
 * activity. On success onResp posts a WxLoginByServerEvent carrying the auth code. Otherwise it
 * shows a toast and posts WxLoginFail. It then finishes in every case, so the outcome leaves this
 * screen only as an EventBus event.
 */
package com.jaltelio.shmeng.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import xm.redp.ui.RpApp;
import xm.redp.ui.acts.WxLoginFail;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.OkHttpUtils;
import xm.redp.ui.vm.WxLoginByServerEvent;
import xm.redp.ui.vm.WxLoginEvent;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so a second delivery to the same instance
     * uses the same API object.
     */
    private IWXAPI iwxapi;
    private String openid, unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; the resulting
        // exception is caught, so hiding it is best effort.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        try {
            // Also best effort: a failure here must not stop the SDK hand-off below.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
        }
        iwxapi = WXAPIFactory.createWXAPI(this, RpApp.APP_ID, false);
        // The app is registered before handleIntent so the SDK knows which app id the incoming
        // result belongs to.
        iwxapi.registerApp(RpApp.APP_ID);
        // handleIntent reads the extras this activity was started with and calls onReq or onResp
        // on this handler.
        iwxapi.handleIntent(getIntent(), this);
        Jlog.Log("WXEntryActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one from
        // onCreate.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Jlog.Log("BaseReq");
        // Requests coming from WeChat are only logged; unlike onResp, this method never calls
        // finish, so the activity stays open.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Jlog.Log("COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Jlog.Log("COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Jlog.Log("请求回调结果处理 BaseResp");
        // Only ERR_OK is treated as success; every other code posts WxLoginFail, so subscribers
        // cannot tell a cancel from a denial by the event alone.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // The cast fails when the response is not a SendAuth.Resp. The exception is
                    // swallowed, so nothing is posted and the activity still reaches finish below.
                    String code = ((SendAuth.Resp) baseResp).code;
                    Jlog.Log("BaseResp.ErrCode.ERR_OK  code = " + code);
                    // The auth code is passed on as is; this branch makes no network call itself.
                    EventBus.getDefault().post(new WxLoginByServerEvent(code));
                } catch (Exception e) {

                }
                break;
            // Cancel and denial differ only in the toast text; both post the same WxLoginFail
            // event.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxLoginFail());
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxLoginFail());
                break;
            // Any other error code, such as a send failure, ends up here with a generic toast.
            default:
                Toast.makeText(this, "未知的登录错误", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxLoginFail());
                break;
        }
        // finish runs after every branch, including a failed cast in the success case.
        finish();
    }

    private void getAccessToken(String code) {
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.weixin.qq.com/sns/oauth2/access_token");
        sb.append("?appid=").append(RpApp.APP_ID);
        sb.append("&secret=").append(RpApp.SECRET);
        sb.append("&code=").append(code);
        sb.append("&grant_type=authorization_code");

        OkHttpUtils.ResultCallback<String> loadMyInfoCallback = new OkHttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                String accessToken = null;
                String openId = null;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    accessToken = jsonObject.getString("access_token");
                    openId = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String access_Token_url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
                        + "&openid=" + openId;
                OkHttpUtils.get(access_Token_url, new OkHttpUtils.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject info = new JSONObject(response);
                            openid = info.getString("openid");
                            String nickname = info.getString("nickname");
                            String sex = info.getString("sex");
                            String city = info.getString("city");
                            String province = info.getString("province");
                            String country = info.getString("country");
                            String headImgUrl = info.getString("headimgurl");
                            unionid = info.getString("unionid");
                            EventBus.getDefault().post(new WxLoginEvent(openid, nickname, sex, city, province, country, headImgUrl, unionid));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        OkHttpUtils.get(sb.toString(), loadMyInfoCallback);
    }

    @Override
    protected void onPause() {
        // Clearing the transition in onPause means this short-lived activity closes without an
        // animation.
        this.overridePendingTransition(0, 0);
        super.onPause();
    }
}
