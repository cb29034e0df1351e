/*
 * Ranking levels carry integers from 6 down to 0, with UNKNOWN at -1. fromValue reverses getValue,
 * so 3 gives MEDIUM and anything outside 0 to 6 gives UNKNOWN.
 */
package com.ixlenia.model.genericcategories;

public enum Ranking {
	MAXIMUM(6),
	VERY_HIGH(5),
	HIGH(4),
	MEDIUM(3),
	LOW(2),
	VERY_LOW(1),
	MINIMUM(0),
	UNKNOWN(-1);

	private int value;

	Ranking(int value) {
		this.value = value;
	}

	public static Ranking fromValue(int value) {
		switch (value) {
			case 6:
				return MAXIMUM;
			case 5:
				return VERY_HIGH;
			case 4:
				return HIGH;
			case 3:
				return MEDIUM;
			case 2:
				return LOW;
			case 1:
				return VERY_LOW;
			case 0:
				return MINIMUM;
			default:
				return UNKNOWN;
		}
	}

	public int getValue() {
		return value;
	}
}
