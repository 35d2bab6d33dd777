/*
 * Checks that the agreement screen loads some URL into its WebView and that its back button
 * finishes the activity.
 */
package xm.redp.ui.acts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.maidian.czsm.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import xm.redp.ui.BackendTestBase;

public class XieYiActivityTest extends BackendTestBase {

    @Test
    public void agreementPageLoadsAndBackFinishes() {
        XieYiActivity page = Robolectric.buildActivity(XieYiActivity.class).setup().get();
        assertNotNull(shadowOf((WebView) page.findViewById(R.id.webview1)).getLastLoadedUrl());
        page.findViewById(R.id.topbar_iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
