/*
 * Shows the user agreement: it hides the dilog_need view, sets the title, loads a fixed page into
 * a WebView, and finishes on back.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.maidian.czsm.R;

public class XieYiActivity extends AppCompatActivity {

    private WebView webview1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xie_yi);

        findViewById(R.id.dilog_need).setVisibility(View.GONE);

        ImageView backView = findViewById(R.id.topbar_iv_back);
        backView.setImageResource(R.mipmap.ic_back_white);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.topbar_tv_title)).setText(com.haozhang.lib.R.string.app_name);

        webview1 = findViewById(R.id.webview1);
        // The page loads with default WebView settings, so JavaScript stays disabled.
        webview1.loadUrl("https://www.app-host.example//protocol?type=1");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
