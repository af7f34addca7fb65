/*
 * Converts dp to pixels by the display density, rounding half up: 3dp at density 1.5 gives 5.
 */
package com.meltebex.shortvideo.util;

import com.meltebex.shortvideo.main.MainApplication;

public class DensityUtil {

    public static int dpToPx(float dp) {
        final float scale = MainApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
