/*
 * Withdrawal screen. onCreate registers on the EventBus, shows the balance from the "yue" extra,
 * and wires the button to send the trimmed amount, together with the stored token, Alipay account
 * and real name, to BlockUtil on a worker thread. The UserWithDrow reply arrives on the main
 * thread: its msg is always toasted, and on code 1 the screen posts ReFwallet and closes.
 * onDestroy unregisters, pairing with the register in onCreate.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.draw.UserWithDrow;
import xm.redp.ui.netbean.wallet.ReFwallet;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.MoneyTextWatcher;
import xm.redp.ui.utils.SpUtil;

/**
 * Withdrawal to the bound Alipay account: shows the balance passed as extra "yue" and sends the
 * amount typed.
 */
public class TixianActivity extends AppCompatActivity {

    private EditText tixian_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // Registered in onCreate, before the button can send anything, so withdrawCallback is
        // subscribed by the time a reply is posted.
        EventBus.getDefault().register(this);

        ImageView back_topbar = findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(v -> finish());
        TextView title_topbar = findViewById(R.id.topbar_tv_title);
        title_topbar.setText("提现");

        TextView tixian_yue = findViewById(R.id.tixian_yue);
        tixian_yue.setText(getIntent().getStringExtra("yue"));

        tixian_money = findViewById(R.id.tixian_money);
        tixian_money.addTextChangedListener(new MoneyTextWatcher(tixian_money));

        Button tixian_btn = findViewById(R.id.tixian_btn);
        tixian_btn.setOnClickListener(v -> {
            String money = tixian_money.getText().toString().trim();
            // Only an empty or all-space entry is stopped here; any other text, such as "0", goes
            // to the server to accept or reject.
            if (TextUtils.isEmpty(money)) {
                Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // The request runs off the main thread, and its result comes back only through
            // withdrawCallback; each tap starts another request.
            new Thread(() -> BlockUtil.postUserWithdraw(SpUtil.getToken(getApplicationContext()), money,
                    SpUtil.getAlyPayAcc(getApplicationContext()), SpUtil.getRealName(getApplicationContext()))).start();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void withdrawCallback(UserWithDrow userWithDrow) {
        Toast.makeText(this, userWithDrow.getMsg(), Toast.LENGTH_SHORT).show();
        // On any code other than 1 the screen stays open with the typed amount, so the user can
        // read the message and try again.
        if (userWithDrow.getCode() == 1) {
            EventBus.getDefault().post(new ReFwallet());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
