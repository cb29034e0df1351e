/*
 * Enumerates the item layouts, each with a display name that toString returns, and parses stored
 * strings back into a layout, falling back to a preferences default.
 */
package com.ixlenia.ready.model;

import com.ixlenia.ready.features.settings.ReadyPrefs;

public enum ItemViewLayout{
	FLOATING_CARDS("Floating Cards"),
	WIDE_CARDS("Wide Cards"),
	LIST("List"),
	COMPACT_LIST("Compact List");
	
	private String name;
	
	private ItemViewLayout(String name){
		this.name = name;
	}

	public static ItemViewLayout fromString(String string){
		// "FULL HEIGHT CARDS" is checked before the loop and maps to WIDE_CARDS.
		if(string.equalsIgnoreCase("FULL HEIGHT CARDS")){
			return WIDE_CARDS;
		}
		
		
		// A string that matches no layout falls through to ReadyPrefs.defaultItemViewLayout.
		for(ItemViewLayout itemViewLayout : ItemViewLayout.values()){
			//Match using the name
			if(itemViewLayout.toString().equalsIgnoreCase(string)){
				return itemViewLayout;
			}
			//Match using the variable name
			if(itemViewLayout.toString().replace(" ", "_").equalsIgnoreCase(string)){
				return itemViewLayout;
			}
		}
		//Return default
		return ReadyPrefs.defaultItemViewLayout;
	}
	
	public boolean isCard(){
		return this == FLOATING_CARDS || this == WIDE_CARDS;
	}
	
	public boolean isList(){
		return this == LIST || this == COMPACT_LIST;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
