/*
 * Lists the three ways a link can be opened. Each constant has a display label that toString
 * returns and fromString uses for lookup.
 */
package com.ixlenia.ready.features.settings;

/**
 * Represents how URLs should be opened
 */
public enum UrlOpeningMethod
{
    CHROME_CUSTOM_TABS("Chrome Custom Tabs"),
    INTERNAL_BROWSER("Internal Browser"),
    EXTERNAL_BROWSER("External Browser");

    private String name;

    UrlOpeningMethod(String name)
    {
        this.name = name;
    }

    /**
     * Matches labels, not constant names, ignoring case: "internal browser" gives
     * INTERNAL_BROWSER. "EXTERNAL_BROWSER", an unknown string or null all fall back to
     * CHROME_CUSTOM_TABS.
     */
    public static UrlOpeningMethod fromString(String value)
    {
        for (UrlOpeningMethod UrlOpeningMethod : values())
        {
            if (UrlOpeningMethod.toString().equalsIgnoreCase(value))
            {
                return UrlOpeningMethod;
            }
        }
        return CHROME_CUSTOM_TABS;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
