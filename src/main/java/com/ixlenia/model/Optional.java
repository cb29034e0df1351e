/*
 * Minimal optional wrapper in which null means empty. ofNullable routes null to one shared EMPTY
 * instance, and isEmpty and get both test the held value. As a result, get throws
 * NoSuchElementException whenever that value is null.
 */
package com.ixlenia.model;

import java.util.NoSuchElementException;

public class Optional<T> {
	private static final Optional<?> EMPTY = new Optional<>(null);

	private final T value;

	public Optional(T value) {
		this.value = value;
	}

	public static <T> Optional<T> empty() {
		@SuppressWarnings("unchecked")
		Optional<T> t = (Optional<T>) EMPTY;
		return t;
	}

	public static <T> Optional<T> of(T value) {
		return new Optional<>(value);
	}

	public static <T> Optional<T> ofNullable(T value) {
		return (value == null) ? empty() : of(value);
	}

	public boolean isEmpty() {
		return value == null;
	}

	public T get() {
		if (value == null) {
			throw new NoSuchElementException("No value present");
		}
		return value;
	}
}
