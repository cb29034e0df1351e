// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): the orders of a comment tree (the site's "sort" values, upper-cased).
package net.dean.jraw.models;

public enum CommentSort {
    CONFIDENCE, TOP, NEW, CONTROVERSIAL, OLD, QA, HOT, RANDOM, LIVE
}
