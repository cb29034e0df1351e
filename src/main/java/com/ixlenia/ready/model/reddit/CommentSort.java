/*
 * Lists comment sort orders with display names, parses a display name back, and converts to JRAW's
 * CommentSort by constant name.
 */
package com.ixlenia.ready.model.reddit;

public enum CommentSort {
		TOP("Top"),
		CONFIDENCE("Best"),
		NEW("New"),
		CONTROVERSIAL("Controversial"),
		OLD("Old"),
		QA("Q&A"),
		HOT("Hot"),
		RANDOM("Random"),
		LIVE("Live");
		
		private String name;
		
		CommentSort(String name){
			this.name = name;
		}
	    public static CommentSort fromString(String name){
	    	for(CommentSort commentSort : CommentSort.values()){
	    		// Matches display names, not constant names, so "Best" gives CONFIDENCE; an
	    		// unknown string or null gives TOP.
	    		if(commentSort.toString().equalsIgnoreCase(name)){
	    			return commentSort;
	    		}
	    	}
	    	return TOP;
	    }

	    /**
	     * Converts this enum into a JRAW comment sort
	     * @return A CommentSort
	     */
	    public net.dean.jraw.models.CommentSort toJrawCommentSort(){
	    	// Throws if JRAW has no constant of the same name.
	    	return net.dean.jraw.models.CommentSort.valueOf(this.name());
	    }

		@Override
		public String toString() {
			return this.name;
		}
		
	}
