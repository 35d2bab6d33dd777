package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.maidian.czsm.R;

import xm.redp.ui.utils.BlockUtil;

/**
 * The notice page of the backend in a WebView.
 */
public class GonggaoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggao);

        ImageView back_topbar = findViewById(R.id.topbar_iv_back);
        back_topbar.setImageResource(R.mipmap.ic_back_white);
        back_topbar.setOnClickListener(v -> finish());
        TextView title_topbar = findViewById(R.id.topbar_tv_title);
        title_topbar.setText("公告");

        WebView gonggao_web = findViewById(R.id.gonggao_web);
        // Links on the page open in this WebView, not in a browser.
        gonggao_web.setWebViewClient(new WebViewClient());
        gonggao_web.loadUrl(BlockUtil.getNotice());
    }
}
