// Stand-in for com.haozhang.lib:slantedTextView (SlantedTextView), which is not on Maven Central.
// The app only places it in a layout and changes its visibility.
package com.haozhang.lib;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class SlantedTextView extends AppCompatTextView {

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
