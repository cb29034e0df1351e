/*
 * Defines three enum constants, MEMORY, DISK and NETWORK, for labelling data sources.
 */
package com.ixlenia.ready.data.repository;

public enum DataSource {
    MEMORY,
    DISK,
    NETWORK,
}
