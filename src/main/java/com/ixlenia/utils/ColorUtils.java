/*
 * Helpers for ARGB color ints: alpha replacement, HSV brightness scaling, hex string parsing and
 * formatting, and blending over a background. Parse failure is signalled with Integer.MAX_VALUE,
 * which darkenHexColor turns into null.
 */
package com.ixlenia.utils;

import android.graphics.Color;
import android.util.Log;

public class ColorUtils {

        /**
         * & binds tighter than |, so the low 24 bits are kept and the new alpha is shifted into
         * the top byte. 0x80FF0000 with alpha 255 gives 0xFFFF0000. An out-of-range alpha is
         * logged, and the color is returned unchanged.
         */
        public static int withAlpha(int color, int alpha){
            //Error check first
            if (alpha < 0 || alpha > 255){
                Log.e("ColorUtils", "Alpha must be between 0 and 255");
                return color;
            }

            //Keep the red, green and blue channels and replace the alpha channel
            return color & 0xFFFFFF | alpha << 24;
        }

        /**
         * Multiplies the HSV value channel, so 0.8 lowers it by a fifth. The one-argument
         * HSVToColor returns an opaque color.
         */
        public static int scaleBrightness(int color, float brightness) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= brightness;
            return Color.HSVToColor(hsv);
        }

        //<editor-fold> ---------- Hex Colors ----------
        public static int parseHexColor(String hexColorString){
            if(StringUtils.isEmpty(hexColorString)){
                return Integer.MAX_VALUE; //Returned when there is no color to parse
            }
            // A missing # is added, so "ff0000" parses the same as "#ff0000".
            if(!hexColorString.startsWith("#")){
                hexColorString = "#" + hexColorString;
            }

            int color = Integer.MAX_VALUE;

            try{
                color = Color.parseColor(hexColorString);
            }
            catch(Exception e){
                Log.e("ColorUtils", "Error parsing hex string into color: " + hexColorString, e);
            }

            return color;
        }

        /**
         * A brightness below 1 darkens the color and above 1 lightens it. Null is returned when
         * the input can't be parsed.
         */
        public static String darkenHexColor(String hexColorString, float brightness) {
            int oldColor = ColorUtils.parseHexColor(hexColorString);
            if (oldColor == Integer.MAX_VALUE) {
                return null;
            }
            int newColor = scaleBrightness(oldColor, brightness);
            String newColorString = ColorUtils.toHexString(newColor);
            return newColorString;
        }

        public static String toHexString(int intColor){
            // Digits come from Integer.toHexString in lowercase, so opaque red gives "#ffff0000".
            return "#" + Integer.toHexString(intColor);
        }
        //</editor-fold>

        public static int setOpaque(int color){
            return withAlpha(color, 255);
        }

        public static int blendColors(int fgColor, int bgColor) {
            // The foreground alpha weights each channel. With alpha 128, a red of 255 over a red
            // of 0 gives 255 * 0.502 = 128. The result is opaque, and the background's alpha is
            // not used.
            double alpha = Color.alpha(fgColor) / 255.0;
            double red = Color.red(fgColor) * alpha + Color.red(bgColor) * (1.0 - alpha);
            double green = Color.green(fgColor) * alpha + Color.green(bgColor) * (1.0 - alpha);
            double blue = Color.blue(fgColor) * alpha + Color.blue(bgColor) * (1.0 - alpha);

            return Color.rgb((int) (Math.round(red)), (int) (Math.round(green)), (int) (Math.round(blue)));
        }
}
