/*
 * Builds the tab strip from code alone and checks the colors and sizes it falls back to.
 */
package com.meltebex.shortvideo.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel tab strip built in code, with no attributes. */
@RunWith(RobolectricTestRunner.class)
public class SlidingTabViewTest {
    @Test
    public void viewWithoutAttributesTakesTheDefaults() {
        SlidingTabView tabs = new SlidingTabView(RuntimeEnvironment.getApplication());
        // Alpha 204 of 255 makes the selected text white at 80% opacity.
        assertEquals(Color.argb(204, 255, 255, 255), tabs.textColorSelected);
        assertEquals(Color.WHITE, tabs.textColorNormal);
        assertEquals(20f, tabs.textSizeNormal, 0f);
        assertEquals(10f, tabs.indicatorHeight, 0f);
    }
}
