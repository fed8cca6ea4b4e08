/*
 * Converts colours: hue, saturation and brightness to red, green and blue through Android's HSV
 * conversion, and a packed colour int to hex text.
 */
package com.sydera.ballhelper.utils;

import android.graphics.Color;

public class ColorUtil {

    /**
     * h in degrees, s and b from 0 to 1; gives {r, g, b} from 0 to 255.
     */
    public static int[] hsb2rgb(float h, float s, float b) {
        int color = Color.HSVToColor(new float[]{h, s, b});
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    /**
     * The color as 8 hex digits, AARRGGBB.
     */
    public static String toHexEncoding(int color) {
        // %08X pads with zeros and prints the int as unsigned, so Color.rgb(10, 11, 12) gives
        // FF0A0B0C.
        return String.format("%08X", color);
    }
}
