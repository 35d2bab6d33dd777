/*
 * Types four amounts into the recharge screen's amount field and checks the corrected text. Extra
 * decimals are cut to two, a leading dot gets a zero, a zero before a digit is dropped, and 0.5
 * stays as it is.
 */
package xm.redp.ui.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.maidian.czsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xm.redp.ui.acts.ChongzhiActivity;

@RunWith(RobolectricTestRunner.class)
public class MoneyTextWatcherTest {
    @Test
    public void amountFieldKeepsTwoDecimalsAndOneLeadingZero() {
        EditText money = Robolectric.buildActivity(ChongzhiActivity.class).setup().get().findViewById(R.id.et_money);
        String[][] cases = {{"1.234", "1.23"}, {".5", "0.5"}, {"05", "5"}, {"0.5", "0.5"}};
        for (String[] c : cases) {
            money.setText(c[0]);
            assertEquals(c[1], money.getText().toString());
        }
    }
}
