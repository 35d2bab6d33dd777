/*
 * Drives MddRecyclePager under Robolectric with a builder that makes 100x100 TextViews for three
 * strings. The pager is laid out at 300x100, so all three items are attached as children. The test
 * checks that clicks hand back the tapped item in click order. It also checks that a press
 * followed by a cancel leads to a log entry under the pager's tag.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MddRecyclePagerTest {
    @Test
    public void clickedItemIsHandedBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        MddRecyclePager<String> pager = new MddRecyclePager<>(activity);
        pager.createRecyclePager(new MddRecyclePager.OnRecyclePagerBuilder<String>() {
            public View createView(ViewGroup container) {
                TextView v = new TextView(container.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return v;
            }

            public List<String> loadData() {
                return Arrays.asList("a", "b", "c");
            }

            public void onBindView(View view, int position) {
                ((TextView) view).setText(loadData().get(position));
            }

            public void onItemClick(String item) {
                clicked.add(item);
            }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 300, 100);
        // The test relies on the pager's first child being its RecyclerView.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        assertEquals("a", ((TextView) list.getChildAt(0)).getText().toString());
        // Clicking the second item and then the first checks that the item at the clicked position
        // is passed, not simply the first one.
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("b", "a"), clicked);

        // A press stops the carousel; a drag that a parent takes over (cancel) starts it again.
        ShadowLog.clear();
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Advancing the main looper by 2100 ms lets delayed posts of up to that delay run before
        // the log is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(ShadowLog.getLogsForTag("MddRecyclePager").isEmpty());
    }
}
