/*
 * Shows the role page, with a back arrow that just finishes the activity and returns to whatever
 * screen started it.
 */
package xm.redp.ui.acts;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.maidian.czsm.R;

public class RoleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role);
        ImageView backView = findViewById(R.id.topbar_iv_back);
        backView.setImageResource(R.mipmap.ic_back_white);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // No intent is started here, unlike NeedINviteActivity's back button.
               finish();
            }
        });

    }


}
