package com.ixlenia.utils;

import java.util.Comparator;

/**
 * Comparator that treats all elements as equal.
 */
public class NoOp {
	/**
	 * Under a stable sort such as Collections.sort, the input order is kept.
	 */
	public static Comparator noOpComparator() {
		return new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return 0;
			}
		};
	}
}
