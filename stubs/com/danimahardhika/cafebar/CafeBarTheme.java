// Stand-in for CafeBar (com.github.danimahardhika:cafebar, not served): bar colour.
package com.danimahardhika.cafebar;

public class CafeBarTheme {
    final int backgroundColor;

    private CafeBarTheme(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** A bar with this background colour; its text is white or black, whichever reads better. */
    public static CafeBarTheme Custom(int backgroundColor) {
        return new CafeBarTheme(backgroundColor);
    }
}
