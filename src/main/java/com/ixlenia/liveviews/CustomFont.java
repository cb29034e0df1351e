package com.ixlenia.liveviews;

/**
 * Fonts the user can pick as the default font. Each is stored as its lower-case name plus
 * "-regular" and ships as assets/fonts/&lt;that key&gt;.ttf.
 */
public enum CustomFont
{
	ROBOTO("Roboto", "Android default", 1f),
	LATO("Lato", null, 1.04f),
	INCONSOLATA("Inconsolata", "Monospace", 1.16f);

	private final String name;
	private final String description;
	/**
	 * Brings the font's x-height to Roboto's, so text keeps its apparent size when the font
	 * changes; e.g. 14sp in Lato is drawn at 14.56sp.
	 */
	private final float sizeNormalizingScale;

	CustomFont(String name, String description, float sizeNormalizingScale)
	{
		this.name = name;
		this.description = description;
		this.sizeNormalizingScale = sizeNormalizingScale;
	}

	/**
	 * Matches the display name, ignoring case; null when none matches.
	 */
	public static CustomFont fromString(String name)
	{
		for(CustomFont font : values())
		{
			if(font.name.equalsIgnoreCase(name)){ return font; }
		}
		return null;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Null when the font has no description.
	 */
	public String getDescription()
	{
		return description;
	}

	public float getSizeNormalizingScale()
	{
		return sizeNormalizingScale;
	}
}
