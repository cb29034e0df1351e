/*
 * Lists the three choices for when a card element is shown. Each constant carries a display label,
 * which toString returns and fromString matches against.
 */
package com.ixlenia.ready.features.settings;

public enum CardElementVisibility
{
    NEVER_SHOW("Never Show"),
    EXPANDED_VIEW_ONLY("Expanded View Only"),
    ALWAYS("Always");

    private String name;

    CardElementVisibility(String name)
    {
        this.name = name;
    }

    /**
     * Compares the labels case-insensitively, so "always" gives ALWAYS. Constant names don't
     * match: "EXPANDED_VIEW_ONLY" and null both fall back to NEVER_SHOW.
     */
    public static CardElementVisibility fromString(String value)
    {
        for (CardElementVisibility cardElementVisibility : values())
        {
            if (cardElementVisibility.toString().equalsIgnoreCase(value))
            {
                return cardElementVisibility;
            }
        }
        return NEVER_SHOW;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
