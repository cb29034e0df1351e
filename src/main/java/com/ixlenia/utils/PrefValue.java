/*
 * Pairs a string value with a millisecond timestamp and converts it to and from a storage string
 * of the form timestamp, underscore, value.
 */
package com.ixlenia.utils;

public class PrefValue {
	private String value;
	private long timestamp;
	
	public PrefValue(String value) {
		this.value = value;
		// Stamped with the current time at construction.
		timestamp = System.currentTimeMillis();
	}
	
	public PrefValue(String value, long timestamp) {
		this.value = value;
		this.timestamp = timestamp;
	}
	
	public static PrefValue parse(String storageString) {
		// Example: "12345_abc" gives timestamp 12345 and value "abc"; a string with no underscore
		// becomes the value itself, stamped with the current time.
		if (storageString.contains("_")) {
			String tokens[] = storageString.split("_");
			
			String value = tokens[1];
			long timestamp = Long.parseLong(tokens[0]);
			
			return new PrefValue(value, timestamp);
			
		} else {
			return new PrefValue(storageString);
		}
	}
	
	public String toStorageString() {
		StringBuilder storageStringBuilder = new StringBuilder();
		
		storageStringBuilder.append(String.valueOf(timestamp));
		storageStringBuilder.append("_");
		storageStringBuilder.append(value);
		
		return storageStringBuilder.toString();
	}
	
	
	public String getValue() {
		return value;
	}

	
	public long getTimestamp() {
		return timestamp;
	}
}
