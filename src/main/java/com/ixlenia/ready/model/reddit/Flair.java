package com.ixlenia.ready.model.reddit;

/**
 * Immutable. Either field may be null, and equals and hashCode treat null fields as equal to each
 * other.
 */
public class Flair {
    /** The css classes to apply this flair on */
    private final String cssClass;

    /** The text on this flair */
    private final String text;

    /**
     * Instantiate a new Flair
     *
     * @param cssClass The css classes to apply this Flair on
     * @param text     The text on this flair
     */
    public Flair(String cssClass, String text) {
        this.cssClass = cssClass;
        this.text = text;
    }

	public static Flair fromJrawFlair(net.dean.jraw.models.Flair jrawFlair){
		// A missing JRAW flair stays null instead of becoming an empty Flair.
		if(jrawFlair == null) return null;

		return new Flair(jrawFlair.getCssClass(), jrawFlair.getText());
	}
	
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Flair flair = (Flair) o;

        if (cssClass != null ? !cssClass.equals(flair.cssClass) : flair.cssClass != null) return false;
        if (text != null ? !text.equals(flair.text) : flair.text != null) return false;

        return true;
    }

    public String getCssClass() {
        return cssClass;
    }

    public String getText() {
        return text;
    }

    @Override
    public int hashCode() {
        // Both fields null gives 0. Otherwise the result is 31 * cssClass hash + text hash.
        int result = cssClass != null ? cssClass.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Flair {");
        sb.append("cssClass='").append(cssClass).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
