/*
 * Lists the feed sort orders with their display names and whether each needs a time period, and
 * converts to and from JRAW's Sorting by constant name.
 */
package com.ixlenia.ready.model.reddit;

public enum Sorting {
    BEST("Best"),
    HOT("Hot"),
    NEW("New"),
    RISING("Rising"),
    /**
     * Only CONTROVERSIAL and TOP require a time period; the one-argument constructor gives false.
     */
    CONTROVERSIAL("Controversial", true),
    TOP("Top", true),
    GILDED("Gilded");

    private String name;
    private boolean requiresTimePeriod;

    Sorting(String name) {
        this(name, false);
    }

    Sorting(String name, boolean requiresTimePeriod) {
        this.name = name;
        this.requiresTimePeriod = requiresTimePeriod;
    }

    public static Sorting fromJraw(net.dean.jraw.paginators.Sorting sortOrder) {
        if(sortOrder == null) {
            return null;
        }

        return Sorting.valueOf(sortOrder.name());
    }

    /**
     * Matches against display names ignoring case, falling back to BEST: "top" gives TOP, while
     * "week" or null gives BEST.
     */
    public static Sorting fromString(String sortingString) {
        Sorting sorting = Sorting.BEST;
        for(Sorting item : Sorting.values()) {
            if(item.toString().equalsIgnoreCase(sortingString)) {
                sorting = item;
                break;
            }
        }
        return sorting;
    }

    public boolean requiresTimePeriod() {
        return requiresTimePeriod;
    }

    public net.dean.jraw.paginators.Sorting toJraw() {
        return net.dean.jraw.paginators.Sorting.valueOf(name());
    }

    @Override
    public String toString() {
        return name;
    }
}
