package com.ixlenia.ready.model.reddit.multireddit;

import com.ixlenia.ready.model.reddit.RedditObjectForwarder;

import net.dean.jraw.models.MultiReddit;

/**
 * Copies a jraw MultiReddit without its subreddits.
 */
public class MultiredditForwarder extends RedditObjectForwarder{
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Fill in the fields of this Multireddit instance with data from a jraw MultiReddit instance.
     */
    public void setFieldsWithJrawObject(MultiReddit jrawMultiReddit) {
        super.setFieldsWithJrawObject(jrawMultiReddit);
        this.setDisplayName(jrawMultiReddit.getDisplayName());
    }
}
