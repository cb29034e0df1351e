/*
 * Names three speed tiers plus UNKNOWN, with no values or behaviour attached.
 */
package com.ixlenia.model;

public enum DeviceSpeedClass {
	HIGH_END,
	MID_END,
	LOW_END,
	UNKNOWN
}
