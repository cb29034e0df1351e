/*
 * Adds a creation time and a set of temporary tags on top of ThingForwarder.
 */
package com.ixlenia.ready.model.reddit;

import java.util.HashSet;
import java.util.Set;

import net.dean.jraw.models.Contribution;

public abstract class ContributionForwarder extends ThingForwarder {
	private long createdMillis;
	private Set<String> tempTags;

	public void addTempTag(String tempTag){
		// The tag set is created on the first add, and hasTempTag treats a missing set as empty.
		if(tempTags == null) tempTags = new HashSet<String>();
		tempTags.add(tempTag);
	}

	public long getCreatedMillis() {
		return createdMillis;
	}

	public boolean hasTempTag(String tempTag) {
		return tempTags == null ? false : tempTags.contains(tempTag);
	}

	/**
	 * Only the parent's merge runs, so creation time and tags are not copied.
	 */
	public void merge(ContributionForwarder toMerge) {
		super.merge(toMerge);
	}

	public void setCreatedMillis(long createdUtc) {
		this.createdMillis = createdUtc;
	}

	public void setFieldsWithJrawObject(Contribution contribution){
		super.setFieldsWithJrawObject(contribution);
		// A null creation date stores 0.
		setCreatedMillis(contribution.getCreated()!=null?contribution.getCreated().getTime():0);
	}
	
}
