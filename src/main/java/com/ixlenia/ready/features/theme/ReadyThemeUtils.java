/*
 * Picks the tiled mosaic background drawable that matches the theme stored in ReadyPrefs, with one
 * drawable per listed theme and the dark grey tile as the fallback.
 */
package com.ixlenia.ready.features.theme;

import android.content.Context;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.settings.ReadyPrefs;

public class ReadyThemeUtils
{
    public static int getMosaicBackgroundRes(Context context)
    {
        ReadyThemeManager.ReadyTheme readyTheme = ReadyPrefs.getReadyTheme(context);
        // Each listed case returns at once; a theme constant not listed here leaves the switch and
        // gets the dark grey tile, the same one DARK uses.
        switch (readyTheme)
        {
            case LIGHT:
            {
                return R.drawable.mosaic_light_grey;
            }

            case DARK:
            {
                return R.drawable.mosaic_dark_grey;
            }

            case NAVY:
            {
                return R.drawable.mosaic_blue_grey_1;
            }

            case AMOLED:
            {
                return R.drawable.mosaic_black;
            }
        }

        return R.drawable.mosaic_dark_grey;
    }
}
