/*
 * Runs WeChat login and sends the user to the main screen or to the invite-code screen. On create
 * it checks runtime permissions and sets canLogin. A tap shows a blocking loading dialog and sends
 * a WeChat SendAuth request. The auth code comes back as a WxLoginByServerEvent, and
 * BlockUtil.wxLogin is then called on a worker thread. Its WxLoginGson reply stores the user id,
 * need_invite_code and the token (in the regular or the temporary slot), then asks for the
 * profile. The UserData reply closes the dialog and routes by need_invite_code, so login must
 * finish before the profile reply is handled.
 */
package xm.redp.ui.acts;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.maidian.czsm.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.RpApp;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.netbean.wxlogin.Data;
import xm.redp.ui.netbean.wxlogin.WxLoginGson;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;
import xm.redp.ui.vm.WxLoginByServerEvent;
import xm.redp.ui.vm.WxLoginEvent;

public class WxLoginActivity extends AppCompatActivity implements View.OnClickListener {
    private RpApp mApp;
    /**
     * The Application is wrapped in a SoftReference, but mApp keeps a strong reference to it right
     * away.
     */
    private SoftReference mSoftApp;
    private IWXAPI iwxapi;
    /**
     * Written by login and read by mineInfoBack: 0 opens MainActivity, 1 opens NeedINviteActivity,
     * and any other value only closes the dialog. It is 0 until a login reply arrives.
     */
    private int need_invite_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        mSoftApp = new SoftReference<>(getApplication());
        mApp = (RpApp) mSoftApp.get();
        // onClick uses this instance to send the auth request, but checks whether WeChat is
        // installed through mApp.getIwxapi().
        iwxapi = WXAPIFactory.createWXAPI(this, RpApp.APP_ID, true);
        checkPermission();

        findViewById(R.id.ll_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WxLoginActivity.this, XieYiActivity.class));
            }
        });
    }

    private int RequestCode = 10086;
    /**
     * Passed unchanged to BlockUtil.wxLogin; nothing in this class assigns it another value.
     */
    private String imei = "error,unknow";

    private String[] mPermissions = new String[]{Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};

    /**
     * Starts true, so the login button works while the permission dialog is still open; only a
     * denied result sets it to false.
     */
    private boolean canLogin = true;

    private void checkPermission() {
        // Below API 23, permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.INTERNET)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(WxLoginActivity.this, Manifest.permission.ACCESS_WIFI_STATE)
                    == PackageManager.PERMISSION_GRANTED) {

                canLogin = true;
            } else {
                // Request code 666 must match the check in onRequestPermissionsResult, or the
                // result is ignored.
                ActivityCompat.requestPermissions(
                        WxLoginActivity.this,
                        mPermissions,
                        666
                );
            }
        } else {
            canLogin = true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 666) {
            // Only the first result is checked, and results follow mPermissions order, so this is
            // INTERNET. Denying, for example, CAMERA still leaves canLogin true.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                canLogin = true;
            } else {
                canLogin = false;
                Toast.makeText(this, "您已关闭应用读写手机存储的相关权限，请在系统设置中开启！", Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private AlertDialog alertDialog;

    public void showLoadingDialog() {
        // Each call builds a new dialog and replaces the field, so dismissLoadingDialog only
        // reaches the most recent one.
        alertDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable with no color is transparent, so only the custom loading layout is
        // visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Swallow the search and back keys while loading
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        alertDialog.show();
        // The content view is set after show(), because the dialog's window content is built
        // during show and would otherwise replace it.
        alertDialog.setContentView(R.layout.dialog_loading);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (!canLogin) {
            Toast.makeText(this, "您未完成授权，请到设置中打开权限", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mApp.getIwxapi().isWXAppInstalled()) {
            Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            showLoadingDialog();
            final SendAuth.Req req = new SendAuth.Req();
            // This scope asks WeChat for user-info authorization. The dialog stays open until a
            // later event closes it.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            iwxapi.sendReq(req);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginEvent event) {
        if (event != null) {
            // An empty openid only shows a toast; the loading dialog is not closed here.
            if (TextUtils.isEmpty(event.getOpenid())) {
                Toast.makeText(this, "微信登录失败：Openid==null", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final WxLoginByServerEvent event) {
        if (event != null) {
            // An empty code closes the dialog and stops the flow. Otherwise the server login runs
            // off the UI thread, and its answer arrives as WxLoginGson or WxLoginFail.
            if (TextUtils.isEmpty(event.getCode())) {
                dismissLoadingDialog();
                Toast.makeText(this, "微信登录失败:Code==null", Toast.LENGTH_SHORT).show();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String code = event.getCode();
                        Jlog.Log("wx auth code received");
                        BlockUtil.wxLogin(code, imei);
                    }
                }).start();

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginFail(WxLoginFail loginFail) {
        dismissLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(WxLoginGson wxLoginGson) {
        try {
            // The try also catches the NullPointerException from toString when the reply is null,
            // so the null branch below can still run.
            Jlog.Log(wxLoginGson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wxLoginGson != null) {
            if (wxLoginGson.getCode() == 1) {
                Data data = wxLoginGson.getData();
                SpUtil.saveUserId(this, data.getUid() + "");
                // 如果 need_invite_code ==0 return token: 登录成功 Token
                // 如果 need_invite_code ==1 return token: 请使用此临时 Token 进行邀请码验证 （你需要引导用户去填写邀请码）
                // 0 不需要填写邀请码 1 需要填写邀请码
                this.need_invite_code = data.getNeed_invite_code();
                // 发起一次getUserPro 之后再处理下面的逻辑
                new Thread(() -> {
                    // need_invite_code is assigned before this thread starts, so mineInfoBack can
                    // read it whenever the profile reply arrives.
                    BlockUtil.getUserProFile(data.getToken());
                }).start();

                // With 0 the token goes to the regular slot, where SplashActivity will find it.
                // With 1 it goes to the temporary slot that NeedINviteActivity sends. Any other
                // value stores no token.
                if (this.need_invite_code == 0) {
                    //0 不需要填写邀请码
                    //1 需要填写邀请码
                    SpUtil.savaToken(this, data.getToken());
                } else if (this.need_invite_code == 1) {
                    SpUtil.savaToken_no(this, data.getToken());
                }
            } else {
                dismissLoadingDialog();
                Toast.makeText(this, "微信登录失败:" + wxLoginGson.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            dismissLoadingDialog();
            Toast.makeText(this, "微信登录失败:" + wxLoginGson.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineInfoBack(UserData userData) {
        // The dialog is closed first, so every outcome below leaves the screen usable.
        dismissLoadingDialog();
        if (userData != null) {
            Long code = userData.getCode();
            if (code == 1) {
                xm.redp.ui.netbean.userdata.Data data = userData.getData();
                if (data != null) {
                    // Reads the need_invite_code value set in login. Both branches finish this
                    // activity, so back does not return to login.
                    if (this.need_invite_code == 0) {  // 进入主页
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (this.need_invite_code == 1) {
                        // 需要跳转到填写邀请码的页面
                        Intent intent = new Intent(this, NeedINviteActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(this, "信息获取失败:data == null", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Shows the raw server code, for example "信息获取失败:0".
                Toast.makeText(this, "信息获取失败:" + code, Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "信息获取失败:userData == null", Toast.LENGTH_SHORT).show();
        }
    }

}
