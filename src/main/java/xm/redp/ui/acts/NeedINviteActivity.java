/*
 * Lets a user submit an invite code and, if the server accepts it, finish registration. On tap, a
 * background thread sends the code with BlockUtil.postInvite. It uses the temporary token that
 * WxLoginActivity stores when an invite is required, or the regular token if there is none. The
 * reply comes back on the main thread as an InviteGoonFail event. On success the temporary token
 * is copied into the regular token slot and MainActivity opens. The activity is registered with
 * EventBus from onCreate to onDestroy, so both subscriber methods only fire while it exists.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.inviteed.InviteGoonFail;
import xm.redp.ui.netbean.sms.SmsCode;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.Jlog;
import xm.redp.ui.utils.SpUtil;

public class NeedINviteActivity extends AppCompatActivity {
    private Button btn_invite;
    private EditText invite_edit;
    private ListView log_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needinvite);
        ImageView backView = findViewById(R.id.topbar_iv_back);
        backView.setImageResource(R.mipmap.ic_back_white);
        // Back opens WxLoginActivity again and closes this screen, instead of just finishing, so
        // the user goes back to the login step rather than to the previous stack entry.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedINviteActivity.this, WxLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ((TextView) findViewById(R.id.topbar_tv_title)).setText("会员注册");
        // Registration is what lets postSmsCodeback and postInviteback receive events; it is
        // balanced by unregister in onDestroy.
        EventBus.getDefault().register(this);

        invite_edit = findViewById(R.id.invite_edit);
        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming means input of only spaces counts as empty, so it shows the toast and
                // sends nothing.
                final String str = invite_edit.getText().toString().trim();
                if (str == null || "".equals(str)) {
                    Toast.makeText(NeedINviteActivity.this, "请输入邀请码", Toast.LENGTH_SHORT).show();
                } else {
                    // The network call runs off the UI thread; its result is not returned here but
                    // is posted later as an InviteGoonFail event.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Fall back to the regular token when no temporary token was stored
                            String token_no = SpUtil.getToken_no(getApplicationContext());
                            // Only whether the token is present is logged, never its value.
                            Jlog.Log("token_no = " + (token_no == null ? "null" : "***"));
                            // A stored literal "null" string is treated the same as a missing
                            // token, so the regular token is used; the last two arguments are sent
                            // as empty strings.
                            BlockUtil.postInvite(token_no == null || "null".equals(token_no) ?
                                    SpUtil.getToken(getApplicationContext()) : token_no,
                                    str, "", "");
                        }
                    }).start();
                }
            }
        });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postSmsCodeback(SmsCode code) {
        if (code.getCode() == 1) {
            Toast.makeText(this, "短信已发送，请注意查收", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, code.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postInviteback(InviteGoonFail goonFail) {
        // Code 1 means the invite was accepted. Saving the temporary token as the regular token
        // lets SplashActivity's token check pass on the next launch.
        if (goonFail.getCode() == 1) {
            SpUtil.savaToken(getApplicationContext(), SpUtil.getToken_no(getApplicationContext()));
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, goonFail.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches an 11-digit mobile number: a 3-digit prefix from the listed ranges, then exactly 8
     * digits. For example, "13812345678" matches (138 followed by 12345678), while "12012345678"
     * fails because no alternative starts with 12.
     */
    public final static String REGEX_MOBILE_EXACT = "^((16[0-9])|(19[0-9])|(13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$";

    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input returns false before the regex runs; Pattern.matches needs the whole
        // input to match, not a substring.
        return (input != null && input.length() > 0) && Pattern.matches(regex, input);
    }


}
