/*
 * Enumerates listing time windows, each with a display name that toString returns, and converts
 * them to and from JRAW's TimePeriod by constant name.
 */
package com.ixlenia.ready.model.reddit;

public enum TimePeriod {
    HOUR("Hour"),
    DAY("Day"),
    WEEK("Week"),
    MONTH("Month"),
    YEAR("Year"),
    ALL("All");

    private String name;

    private TimePeriod(String name) {
        this.name = name;
    }

    public static TimePeriod fromJraw(net.dean.jraw.paginators.TimePeriod jrawTimePeriod) {
        if(jrawTimePeriod == null){
            return null;
        }

        // valueOf needs identical constant names in both enums; a name missing here throws
        // IllegalArgumentException.
        return TimePeriod.valueOf(jrawTimePeriod.name());
    }

    public static TimePeriod fromString(String timeperiod) {
        for(TimePeriod tp : TimePeriod.values()){
            // Matches the display name case-insensitively, so "week" gives WEEK; unmatched or null
            // input falls through to ALL.
            if(tp.toString().equalsIgnoreCase(timeperiod)){
                return tp;
            }
        }

        return ALL;
    }

    public net.dean.jraw.paginators.TimePeriod toJraw(){
        return net.dean.jraw.paginators.TimePeriod.valueOf(name());
    }

    @Override
    public String toString() {
        return name;
    }
}
