/*
 * Draws MddSeekBar into a 300x40 bitmap with its dot attributes set, then checks which pixels take
 * the dot color.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.maidian.czsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MddSeekBarTest {
    @Test
    public void dotsDrawnFromAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three average dots, colored opaque green and sized 10px, are passed as attributes the
        // way a layout file would supply them.
        MddSeekBar bar = new MddSeekBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.isExistDot, "true").addAttribute(R.attr.dotAverageCount, "3")
                .addAttribute(R.attr.dotColor, "#ff00ff00").addAttribute(R.attr.dotSize, "10px").build());
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 40);
        Bitmap bitmap = Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Together with the next two lines this requires green at x=150 and x=295 but not at x=75,
        // pinning where the dots are drawn along the bar.
        assertEquals(Color.GREEN, bitmap.getPixel(150, 20));
        assertEquals(Color.GREEN, bitmap.getPixel(295, 20));
        assertNotEquals(Color.GREEN, bitmap.getPixel(75, 20));
    }
}
