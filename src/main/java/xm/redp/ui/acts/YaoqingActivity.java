/*
 * Invite screen. onCreate registers on the EventBus, wires the share button and requests the
 * invite info on a worker thread with the stored token. shareCallback fills the code and text
 * views from the Share reply on the main thread, or toasts msg when code is not 1. onDestroy
 * unregisters, pairing with the register in onCreate.
 */
package xm.redp.ui.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.maidian.czsm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.redp.ui.netbean.h5shareinfo.Share;
import xm.redp.ui.utils.BlockUtil;
import xm.redp.ui.utils.SpUtil;

/**
 * Invite friends: shows the user's invite code and invite text, and shares that text.
 */
public class YaoqingActivity extends AppCompatActivity {

    private TextView yaoqing_code;
    private TextView yaoqing_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaoqing);
        // Registered before the request thread starts, so the Share reply cannot be posted before
        // a subscriber exists.
        EventBus.getDefault().register(this);

        ImageView back_topbar = findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(v -> finish());
        TextView title_topbar = findViewById(R.id.topbar_tv_title);
        title_topbar.setText("邀请好友");

        yaoqing_code = findViewById(R.id.yaoqing_code);
        yaoqing_text = findViewById(R.id.yaoqing_text);
        Button yaoqing_share = findViewById(R.id.yaoqing_share);
        // The text is read from the view at tap time, so a tap before the reply arrives shares
        // whatever the layout holds.
        yaoqing_share.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, yaoqing_text.getText().toString());
            // createChooser lets the user pick the app each time, even when a default exists for
            // plain-text sends.
            startActivity(Intent.createChooser(send, "邀请好友"));
        });

        new Thread(() -> BlockUtil.getShare(SpUtil.getToken(getApplicationContext()))).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareCallback(Share share) {
        // A code-1 reply with null data leaves both views unchanged; any other code only shows the
        // server's msg.
        if (share.getCode() == 1) {
            if (share.getData() != null) {
                yaoqing_code.setText(share.getData().getInviteCode());
                yaoqing_text.setText(share.getData().getText());
            }
        } else {
            Toast.makeText(this, share.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
