/*
 * Lists the three options for showing a link's domain. Each option carries a display label used
 * both by toString and by the lookup in fromString.
 */
package com.ixlenia.ready.features.settings.model;

public enum DomainDisplayOption
{
    DONT_SHOW("Don't Show"),
    WEBPAGES_ONLY("Webpages Only"),
    ALWAYS("Always");

    private String name;

     DomainDisplayOption(String name)
     {
         this.name = name;
     }

     /**
      * Case-insensitive label lookup: "don't show" gives DONT_SHOW. Unmatched input, including
      * null or the constant name "DONT_SHOW", falls back to WEBPAGES_ONLY.
      */
     public static DomainDisplayOption fromString(String value)
    {
        for (DomainDisplayOption wordCapitalization : values())
        {
            if (wordCapitalization.toString().equalsIgnoreCase(value))
            {
                return wordCapitalization;
            }
        }
        return WEBPAGES_ONLY;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
