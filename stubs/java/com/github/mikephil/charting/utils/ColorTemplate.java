/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * the ready-made chart colour the callers take. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** A light "holo" blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
