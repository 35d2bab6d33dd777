/*
 * Decides at launch whether the user is still logged in. Each onResume reads the saved token. A
 * usable token starts a background profile request, while a missing one schedules a move to
 * WxLoginActivity after two seconds. The profile reply comes back as a UserData event in
 * mineInfoBack, which caches the Alipay details when bound and opens MainActivity, or falls back
 * to the delayed login move on any failure. The timer and the EventBus registration are both
 * released in onDestroy.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.maidian.czsm.R;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.userdata.Data;
import xm.redp.ui.netbean.userdata.UserData;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

public class SplashActivity extends AppCompatActivity {
    /**
     * Set only by startLogin; it stays null when the token path succeeds, which is why each use is
     * null-checked.
     */
    private Timer timer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String token = SpUtil.getToken(this);
        // A token counts only if it is non-empty, not the text "null", and longer than 4
        // characters; for example "abcd" (length 4) goes to the login screen.
        if (!TextUtils.isEmpty(token) && !token.equals("null") && token.length() > 4) {
            // Because this runs in onResume, returning to the activity sends another profile
            // request.
            new Thread(() -> {
                BlockUtil.getUserProFile(token);
            }).start();
        } else {
            startLogin();
        }
    }

    private void startLogin() {
        // The delay is 2000 ms. TimerTask runs on the timer's own thread, so the activity switch
        // is posted back to the UI thread. A timer from an earlier call is cancelled first.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    startActivity(new Intent(SplashActivity.this, WxLoginActivity.class));
                    finish();
                });
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mineInfoBack(UserData userData) {
        // Every failure branch here (no reply, code not 1, no data) ends in startLogin, so the
        // user always leaves this screen.
        if (userData != null) {
            Long code = userData.getCode();
            if (code == 1) {
                Data data = userData.getData();
                if (data != null) {
                    String alipay_account = data.getAlipay_account();
                    String realname = data.getRealname();
                    String bind_alipay = data.getBind_alipay();
                    // Account and real name are cached only when bind_alipay is "1"; in every
                    // other case the app still goes to MainActivity, just without saving them.
                    if (bind_alipay != null && bind_alipay.equals("1")) {
                        SpUtil.savaeAlyPayAcc(getApplicationContext(),alipay_account);
                        SpUtil.savaeRealName(getApplicationContext(),realname);
                    }
                    startActivity(new Intent(this,MainActivity.class));
                    finish();
                } else {
                    startLogin();
                }
            } else {
                startLogin();
            }
        } else {
            startLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending timer task from starting WxLoginActivity after this activity
        // has been destroyed.
        if (timer != null) timer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
