/*
 * Builds a GregorianCalendar from a one-based month by subtracting one.
 */
package com.ixlenia.model;

import java.util.GregorianCalendar;

public class CorrectlyIndexedCalendar extends GregorianCalendar {

	public CorrectlyIndexedCalendar(int year, int monthOfYear, int day) {
		super(year, monthOfYear - 1, day);
	}
}
