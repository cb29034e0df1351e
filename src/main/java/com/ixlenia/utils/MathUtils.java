/*
 * Numeric helpers: rounding to decimal places, nanoseconds to milliseconds, distance between two
 * coordinates, and an inclusive range test.
 */
package com.ixlenia.utils;

import com.ixlenia.model.Coordinate;

public class MathUtils {
	public static double roundTo(double value, int decimalPlaces) {
		double power = (int) Math.pow(10, decimalPlaces);
		// Example: roundTo(1.26, 1) scales to 12.6, rounds to 13 and divides back to 1.3.
		return Math.round(value * power) / power;
	}

	public static double nanosToMillis(long nanos) {
		// Example: 1,234,567 ns becomes 1.234567 and rounds to 1.2 ms.
		return roundTo(nanos / 1000000d, 1);
	}

	public static double distance(Coordinate coord1, Coordinate coord2) {
		return Math.abs(Math.sqrt((coord2.getX() - coord1.getX()) * (coord2.getX() - coord1.getX()) + (coord2.getY() - coord1.getY()) * (coord2.getY() - coord1.getY())));
	}
	
	public static boolean isInRange(int value, int min, int max) {
		return value >= min && value <= max;
	}
}
