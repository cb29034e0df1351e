// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): how far back TOP and CONTROVERSIAL (and search) look.
package net.dean.jraw.paginators;

public enum TimePeriod {
    HOUR, DAY, WEEK, MONTH, YEAR, ALL
}
