/*
 * Holds one subreddit entry of a multireddit: display and full names, header and icon images, key
 * colour, and the current user's banned, contributor and moderator flags. setFieldsWithJrawObject
 * copies all of these from a JRAW MultiSubreddit after RedditObjectForwarder has filled its own
 * fields from the same object. The remaining methods only read and write single fields.
 */
package com.ixlenia.ready.model.reddit.multireddit;

import com.ixlenia.ready.model.reddit.RedditObjectForwarder;
import com.ixlenia.utils.JavaUtils;

import net.dean.jraw.models.MultiSubreddit;

public class MultiSubredditForwarder extends RedditObjectForwarder{
    private String displayName;
    private String fullName;
    private String headerImageUrl;
    private String iconImage;
    private String keyColor;
    /**
     * These three flags are primitives, so they read false until set, and they cannot hold null.
     */
    private boolean isUserBanned;
    private boolean isUserContributor;
    private boolean isUserModerator;

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getKeyColor() {
        return keyColor;
    }

    public boolean isUserBanned() {
        return isUserBanned;
    }

    public boolean isUserContributor() {
        return isUserContributor;
    }

    public boolean isUserModerator() {
        return isUserModerator;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Fill in the fields of this MultiSubreddit instance with data from a jraw MultiSubreddit instance.
     *
     * @param jrawMultiSubreddit jraw MultiSubreddit instance of type MultiSubreddit
     */
    public void setFieldsWithJrawObject(MultiSubreddit jrawMultiSubreddit) {
        // A null argument fails with NullPointerException at the latest when getFullName is
        // called.
        super.setFieldsWithJrawObject(jrawMultiSubreddit);

        this.setFullName(jrawMultiSubreddit.getFullName());
        this.setIconImage(jrawMultiSubreddit.getIconImage());
        this.setKeyColor(jrawMultiSubreddit.getKeyColor());
        // The JRAW header image value is stored under headerImageUrl.
        this.setHeaderImageUrl(jrawMultiSubreddit.getHeaderImage());
        this.setDisplayName(jrawMultiSubreddit.getDisplayName());
        // Each JRAW flag passes through JavaUtils.unboxBooleanOrFalse before it is stored in a
        // primitive boolean field.
        this.setUserModerator(JavaUtils.unboxBooleanOrFalse(jrawMultiSubreddit.isUserModerator()));
        this.setUserBanned(JavaUtils.unboxBooleanOrFalse(jrawMultiSubreddit.isUserBanned()));
        this.setUserContributor(JavaUtils.unboxBooleanOrFalse(jrawMultiSubreddit.isUserContributor()));
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public void setKeyColor(String keyColor) {
        this.keyColor = keyColor;
    }

    public void setUserBanned(boolean userBanned) {
        isUserBanned = userBanned;
    }

    public void setUserContributor(boolean userContributor) {
        isUserContributor = userContributor;
    }

    public void setUserModerator(boolean userModerator) {
        isUserModerator = userModerator;
    }
}
