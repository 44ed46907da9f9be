/*
 * Despite the name, returns the eight fixed colors in order for each instance, wrapping back to
 * the first after the eighth call.
 */
package com.wellefen.bikeinsurance.utils;

import android.graphics.Color;

public class RandomColors {
    private static final String[] COLORS = {"#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#03A9F4", "#009688", "#4CAF50", "#FF9800"};
    private int next = 0;

    public int getColor() {
        int color = Color.parseColor(COLORS[next]);
        next = (next + 1) % COLORS.length;
        return color;
    }
}
