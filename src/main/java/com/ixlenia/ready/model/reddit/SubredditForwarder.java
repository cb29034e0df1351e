/*
 * Keeps a flat, settable copy of a subreddit's metadata and of the current user's relationship to
 * it, on top of the inherited thing fields. setFieldsWithJrawObject fills everything from a JRAW
 * Subreddit after the superclass sets id and full name; it picks fallbacks for the icon and key
 * colour and maps JRAW enums by name. Getters then return the stored values, except
 * isUserSubscriber, which reports true for special subreddit names whatever the stored flag says.
 * A few getters are aliases over one field.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.JavaUtils;
import com.ixlenia.utils.StringUtils;

import net.dean.jraw.models.Subreddit;

/**
 * Abstract; SubredditComposite is a concrete subclass in this package that builds instances from
 * JRAW.
 */
public abstract class SubredditForwarder extends ThingForwarder {
  private int                  accountsActive;
  private SubredditSubmissionType allowedSubmissionType;
  private String               bannerBackgroundImageUrl;
  private String               bannerImageUrl;
  private int                  commentScoreHideDuration;
  private String               displayName;
  private String               headerImageUrl;
  private String               headerTitle;
  /**
   * Holds the community icon when one is set, otherwise the plain icon image, as chosen in
   * setFieldsWithJrawObject.
   */
  private String               iconImageUrl;
  private boolean              isNsfw;
  private boolean              isQuarantined;
  private boolean              isTrafficPublic;
  private boolean              isUserApprovedContributor;
  private boolean              isUserBanned;
  private boolean              isUserModerator;
  /**
   * Raw subscription flag as loaded or set; read it through isUserSubscriber, which can override
   * it for special names.
   */
  private boolean              isUserSubscriber;
  /**
   * Null rather than blank when the subreddit reports no key colour.
   */
  private String               keyColor;
  private String               publicDescription;
  private String               relativeLocation;
  private String               sidebar;
  private String               sidebarHtml;
  private String               submitLinkLabel;
  private String               submitTextLabel;
  private SubredditType        subredditType;
  private long                 subscriberCount;
  private CommentSort          suggestedCommentSort;
  private String               title;
  
  public int getAccountsActive() {
    return accountsActive;
  }
  
  public SubredditSubmissionType getAllowedSubmissionType() {
    return allowedSubmissionType;
  }
  
  public String getBannerBackgroundImageUrl() {
    return bannerBackgroundImageUrl;
  }
  
  public String getBannerImageUrl() {
    return bannerImageUrl;
  }
  
  public int getCommentScoreHideDuration() {
    return commentScoreHideDuration;
  }
  
  public String getDisplayName() {
    return displayName;
  }
  
  /**
   * Alias of getHeaderImageUrl; both read headerImageUrl.
   */
  public String getHeaderImage() {
    return headerImageUrl;
  }
  
  public String getHeaderImageUrl() {
    return headerImageUrl;
  }
  
  public String getHeaderTitle() {
    return headerTitle;
  }
  
  public String getIconImageUrl() {
    return iconImageUrl;
  }
  
  public String getKeyColor() {
    return keyColor;
  }
  
  public String getPublicDescription() {
    return publicDescription;
  }
  
  public String getRelativeLocation() {
    return relativeLocation;
  }
  
  public String getSidebar() {
    return sidebar;
  }
  
  public String getSidebarHtml() {
    return sidebarHtml;
  }
  
  public String getSubmitLinkLabel() {
    return submitLinkLabel;
  }
  
  public String getSubmitTextLabel() {
    return submitTextLabel;
  }
  
  public SubredditType getSubredditType() {
    return subredditType;
  }
  
  public long getSubscriberCount() {
    return subscriberCount;
  }
  
  public CommentSort getSuggestedCommentSort() {
    return suggestedCommentSort;
  }
  
  public String getTitle() {
    return title;
  }
  
  public boolean isNsfw() {
    return isNsfw;
  }
  
  public boolean isQuarantined() {
    return isQuarantined;
  }
  
  public boolean isTrafficPublic() {
    return isTrafficPublic;
  }
  
  public boolean isUserApprovedContributor() {
    return isUserApprovedContributor;
  }
  
  public boolean isUserBanned() {
    return isUserBanned;
  }
  
  /**
   * Alias of isUserApprovedContributor; there is no separate contributor field.
   */
  public boolean isUserContributor() {
    return isUserApprovedContributor;
  }
  
  public boolean isUserModerator() {
    return isUserModerator;
  }
  
  /**
   * Returns true for any display name that ReadyUtils.isSpecialSubredditName accepts and ignores
   * the stored flag there, so setUserSubscriber(false) on such an instance still reads back true;
   * for other names it returns the flag set from JRAW or by setUserSubscriber.
   */
  @Deprecated
  public boolean isUserSubscriber() {
    if(ReadyUtils.isSpecialSubredditName(displayName)) {
      return true;
    }
    else {
      return isUserSubscriber;
    }
  }
  
  public void setAccountsActive(int accountsActive) {
    this.accountsActive = accountsActive;
  }
  
  public void setAllowedSubmissionType(SubredditSubmissionType allowedSubmissionType) {
    this.allowedSubmissionType = allowedSubmissionType;
  }
  
  public void setBannerBackgroundImageUrl(String bannerBackgroundImageUrl) {
    this.bannerBackgroundImageUrl = bannerBackgroundImageUrl;
  }
  
  public void setBannerImageUrl(String bannerImageUrl) {
    this.bannerImageUrl = bannerImageUrl;
  }
  
  public void setCommentScoreHideDuration(int commentScoreHideDuration) {
    this.commentScoreHideDuration = commentScoreHideDuration;
  }
  
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  
  /**
   * Converts a JRAW Subreddit after the superclass copies the thing fields; counts and booleans
   * pass through the JavaUtils unbox helpers, and several values come from JrawUtils helpers
   * rather than Subreddit getters.
   */
  public void setFieldsWithJrawObject(Subreddit subreddit) {
    super.setFieldsWithJrawObject(subreddit);
    
    setAccountsActive(JavaUtils.unboxIntOrZero(subreddit.getAccountsActive()));
    setSubscriberCount(JavaUtils.unboxLongOrZero(subreddit.getSubscriberCount()));
    setCommentScoreHideDuration(JavaUtils.unboxIntOrZero(subreddit.getCommentScoreHideDuration()));
    setTitle(subreddit.getTitle());
    setSidebar(subreddit.getSidebar());
    setSidebarHtml(JrawUtils.getSubredditDescriptionHtml(subreddit));
    setDisplayName(subreddit.getDisplayName());
    setPublicDescription(subreddit.getPublicDescription());
    // SubredditType.fromString turns an unmatched name into null, so an unknown JRAW type leaves
    // this field null instead of throwing.
    setSubredditType(subreddit.getSubredditType() != null
        ? SubredditType.fromString(subreddit.getSubredditType().name()) : null);
    setBannerImageUrl(subreddit.getBannerImage());
    setBannerBackgroundImageUrl(JrawUtils.getBannerBackgroundImage(subreddit));
    setHeaderImageUrl(subreddit.getHeaderImage());
    setHeaderTitle(subreddit.getHeaderTitle());
    // Prefers the community icon; if StringUtils.isBlank finds it blank, say "  ", whatever
    // getIconImage returns is stored without a further check.
    setIconImageUrl(!StringUtils.isBlank(JrawUtils.getCommunityIcon(subreddit)) ? JrawUtils.getCommunityIcon(subreddit)
        : JrawUtils.getIconImage(subreddit));
    // A blank key colour is normalised to null, so callers can test for null alone.
    setKeyColor(!StringUtils.isBlank(JrawUtils.getKeyColor(subreddit)) ? JrawUtils.getKeyColor(subreddit) : null);
    setRelativeLocation(subreddit.getRelativeLocation());
    // JrawUtils.getSuggestedCommentSort is called twice; a null result stays null, otherwise its
    // constant name goes through CommentSort.fromString.
    setSuggestedCommentSort(JrawUtils.getSuggestedCommentSort(subreddit) != null
        ? CommentSort.fromString(JrawUtils.getSuggestedCommentSort(subreddit).name()) : null);
    // Unlike the subreddit type mapping above, valueOf throws IllegalArgumentException if the JRAW
    // name is not ANY, LINK, SELF or NONE.
    setAllowedSubmissionType(SubredditSubmissionType.valueOf(subreddit.getAllowedSubmissionType().name()));
    setSubmitLinkLabel(subreddit.getSubmitLinkLabel());
    setSubmitTextLabel(subreddit.getSubmitTextLabel());
    setNsfw(JavaUtils.unboxBooleanOrFalse(subreddit.isNsfw()));
    setQuarantined(JavaUtils.unboxBooleanOrFalse(subreddit.isQuarantined()));
    setTrafficPublic(JavaUtils.unboxBooleanOrFalse(subreddit.isTrafficPublic()));
    // Stores the raw flag; the special-name override happens only when isUserSubscriber reads it.
    setUserSubscriber(JavaUtils.unboxBooleanOrFalse(subreddit.isUserSubscriber()));
    // JRAW's contributor flag fills the approved-contributor field.
    setUserApprovedContributor(JavaUtils.unboxBooleanOrFalse(subreddit.isUserContributor()));
    setUserModerator(JavaUtils.unboxBooleanOrFalse(subreddit.isUserModerator()));
    setUserBanned(JavaUtils.unboxBooleanOrFalse(subreddit.isUserBanned()));
  }
  
  public void setHeaderImageUrl(String headerImageUrl) {
    this.headerImageUrl = headerImageUrl;
  }
  
  public void setHeaderTitle(String headerTitle) {
    this.headerTitle = headerTitle;
  }
  
  public void setIconImageUrl(String iconImageUrl) {
    this.iconImageUrl = iconImageUrl;
  }
  
  public void setKeyColor(String keyColor) {
    this.keyColor = keyColor;
  }
  
  public void setNsfw(boolean nsfw) {
    isNsfw = nsfw;
  }
  
  public void setPublicDescription(String publicDescription) {
    this.publicDescription = publicDescription;
  }
  
  public void setQuarantined(boolean quarantined) {
    isQuarantined = quarantined;
  }
  
  public void setRelativeLocation(String relativeLocation) {
    this.relativeLocation = relativeLocation;
  }
  
  public void setSidebar(String sidebar) {
    this.sidebar = sidebar;
  }
  
  public void setSidebarHtml(String sidebarHtml) {
    this.sidebarHtml = sidebarHtml;
  }
  
  public void setSubmitLinkLabel(String submitLinkLabel) {
    this.submitLinkLabel = submitLinkLabel;
  }
  
  public void setSubmitTextLabel(String submitTextLabel) {
    this.submitTextLabel = submitTextLabel;
  }
  
  public void setSubredditType(SubredditType subredditType) {
    this.subredditType = subredditType;
  }
  
  public void setSubscriberCount(long subscriberCount) {
    this.subscriberCount = subscriberCount;
  }
  
  public void setSuggestedCommentSort(CommentSort suggestedCommentSort) {
    this.suggestedCommentSort = suggestedCommentSort;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setTrafficPublic(boolean trafficPublic) {
    isTrafficPublic = trafficPublic;
  }
  
  public void setUserApprovedContributor(boolean userApprovedContributor) {
    isUserApprovedContributor = userApprovedContributor;
  }
  
  public void setUserBanned(boolean userBanned) {
    isUserBanned = userBanned;
  }
  
  public void setUserModerator(boolean userModerator) {
    isUserModerator = userModerator;
  }
  
  /**
   * Sets only the raw field; isUserSubscriber may still report true for special names.
   */
  public void setUserSubscriber(boolean userSubscriber) {
    isUserSubscriber = userSubscriber;
  }
}
