// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the orders of a post listing.
package net.dean.jraw.paginators;

public enum Sorting {
    BEST, HOT, NEW, RISING, CONTROVERSIAL, TOP, GILDED
}
