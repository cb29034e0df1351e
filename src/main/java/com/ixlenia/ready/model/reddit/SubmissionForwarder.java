/*
 * Holds a flat, settable copy of a Reddit submission's fields on top of the inherited contribution
 * data, so callers read plain getters instead of JRAW objects. An instance is filled in one of two
 * ways: setFieldsWithJrawObject converts a JRAW Submission field by field, and merge overwrites
 * every field with another instance's values. Both call the superclass version first, so inherited
 * fields are settled before the submission fields. JRAW enums are matched to this package's enums
 * by constant name. The comment list is transient, and merge shares it by reference with the
 * source instance.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.features.comments.CommentListItem;
import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.utils.JavaUtils;

import java.util.List;

import net.dean.jraw.models.Submission;

public abstract class SubmissionForwarder extends PublicContributionComposite {
  private String                    author;
  private Flair                     authorFlair;
  private int                       commentCount;
  /**
   * Transient, so default Java serialization skips this list and a deserialized instance holds
   * null here until setComments or one of the population methods runs again.
   */
  private transient List<CommentListItem> comments;
  private String                    domain;
  /**
   * Epoch milliseconds taken from the submission's edited Date, or 0 when the source carried no
   * edited time.
   */
  private long                      editedMillis;
  private boolean                   isClicked;
  private boolean                   isHidden;
  private boolean                   isLocked;
  private boolean                   isNsfw;
  private boolean                   isQuarantined;
  private boolean                   isSaved;
  private boolean                   isSelfPost;
  private boolean                   isSpoiler;
  private boolean                   isStickied;
  private Thumbnails                obfuscatedThumbnails;
  private String                    permalink;
  private String                    selftext;
  private String                    selftextHtml;
  /**
   * Returned by both getShortURL and getShortUrl, so the two getters always agree.
   */
  private String                    shortUrl;
  private Flair                     submissionFlair;
  private String                    subredditId;
  private String                    subredditName;
  private CommentSort               suggestedCommentSort;
  private SubmissionThumbnailType   thumbnailType;
  /**
   * Served by both getThumbnail and getThumbnailUrl; merge reads it through getThumbnail.
   */
  private String                    thumbnailUrl;
  private Thumbnails                thumbnails;
  private String                    title;
  private double                    upvoteRatio;
  private String                    url;
  
  /**
   * Protected on an abstract class, so only subclasses create instances, which are then filled
   * through setFieldsWithJrawObject or merge.
   */
  protected SubmissionForwarder() {}
  
  
  //
  // GETTERS
  //
  
  public String getAuthor() {
    return author;
  }

  public Flair getAuthorFlair() {
    return authorFlair;
  }

  public int getCommentCount() {
    return commentCount;
  }

  /**
   * Returns the stored reference itself, so changes a caller makes to the list show in this
   * instance and in any instance merged from it.
   */
  public List<CommentListItem> getComments() {
    return comments;
  }

  public String getDomain() {
    return domain;
  }

  public long getEditedMillis() {
    return editedMillis;
  }

  public Thumbnails getObfuscatedThumbnails() {
    return obfuscatedThumbnails;
  }

  public String getPermalink() {
    return permalink;
  }

  public String getSelftext() {
    return selftext;
  }

  public String getSelftextHtml() {
    return selftextHtml;
  }

  public String getShortURL() {
    return shortUrl;
  }
  
  public String getShortUrl() {
    return shortUrl;
  }

  public Flair getSubmissionFlair() {
    return submissionFlair;
  }

  public String getSubredditId() {
    return subredditId;
  }

  public String getSubredditName() {
    return subredditName;
  }

  public CommentSort getSuggestedCommentSort() {
    return suggestedCommentSort;
  }

  public String getThumbnail() {
    return thumbnailUrl;
  }

  public SubmissionThumbnailType getThumbnailType() {
    return thumbnailType;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public Thumbnails getThumbnails() {
    return thumbnails;
  }

  public String getTitle() {
    return title;
  }

  public double getUpvoteRatio() {
    return upvoteRatio;
  }

  public String getUrl() {
    return url;
  }

  public boolean isClicked() {
    return isClicked;
  }

  public boolean isHidden() {
    return isHidden;
  }

  public boolean isLocked() {
    return isLocked;
  }

  public boolean isNsfw() {
    return isNsfw;
  }

  public boolean isQuarantined() {
    return isQuarantined;
  }

  public boolean isSaved() {
    return isSaved;
  }

  public boolean isSelfPost() {
    return isSelfPost;
  }

  public boolean isSpoiler() {
    return isSpoiler;
  }

  public boolean isStickied() {
    return isStickied;
  }
  
  /**
   * Overwrites every submission field with the argument's value, nulls included, so a partly
   * filled source blanks fields here; none of this instance's own submission values survive.
   * Superclass fields are merged first.
   */
  public void merge(SubmissionForwarder submissionForwarder) {
    super.merge(submissionForwarder);
    setTitle(submissionForwarder.getTitle());
    setSubmissionFlair(submissionForwarder.getSubmissionFlair());
    setUrl(submissionForwarder.getUrl());
    setShortUrl(submissionForwarder.getShortURL());
    setPermalink(submissionForwarder.getPermalink());
    setDomain(submissionForwarder.getDomain());
    // Rebuilds the enum constant by name and keeps null as null instead of calling name() on it.
    setThumbnailType(submissionForwarder.getThumbnailType() != null ? SubmissionThumbnailType.valueOf(submissionForwarder.getThumbnailType().name()) : null);
    setThumbnailUrl(submissionForwarder.getThumbnail());
    setThumbnails(submissionForwarder.getThumbnails());
    setObfuscatedThumbnails(submissionForwarder.getObfuscatedThumbnails());
    setSelftext(submissionForwarder.getSelftext());
    setSelftextHtml(submissionForwarder.getSelftextHtml());
    setEditedMillis(submissionForwarder.getEditedMillis());
    setUpvoteRatio(JavaUtils.unboxDoubleOrZero(submissionForwarder.getUpvoteRatio()));
    setAuthor(submissionForwarder.getAuthor());
    setAuthorFlair(submissionForwarder.getAuthorFlair());
    setSubredditName(submissionForwarder.getSubredditName());
    setSubredditId(submissionForwarder.getSubredditId());
    setSelfPost(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isSelfPost()));
    setNsfw(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isNsfw()));
    setSpoiler(submissionForwarder.isSpoiler());
    setStickied(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isStickied()));
    setHidden(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isHidden()));
    setLocked(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isLocked()));
    setQuarantined(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isQuarantined()));
    setSaved(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isSaved()));
    setClicked(JavaUtils.unboxBooleanOrFalse(submissionForwarder.isClicked()));
    setCommentCount(submissionForwarder.getCommentCount());
    setSuggestedCommentSort(submissionForwarder.getSuggestedCommentSort());
    // Copies the list reference, not its items, so both instances then share one comment list.
    setComments(submissionForwarder.getComments());
  }
  
  //
  // SETTERS
  //

  public void setAuthor(String author) {
    this.author = author;
  }
  
  public void setAuthorFlair(Flair authorFlair) {
    this.authorFlair = authorFlair;
  }
  
  public void setClicked(boolean clicked) {
    isClicked = clicked;
  }
  
  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }
  
  public void setComments(List<CommentListItem> comments) {
    this.comments = comments;
  }
  
  public void setDomain(String domain) {
    this.domain = domain;
  }
  
  public void setEditedMillis(long editedMillis) {
    this.editedMillis = editedMillis;
  }
  
  /**
   * Converts a JRAW Submission into this object's fields once the superclass has filled the
   * inherited ones; flairs and thumbnails are wrapped through their fromJraw factories.
   */
  public void setFieldsWithJrawObject(Submission submission) {
    super.setFieldsWithJrawObject(submission);
    
    setTitle(submission.getTitle());
    setSubmissionFlair(Flair.fromJrawFlair(submission.getSubmissionFlair()));
    setUrl(submission.getUrl());
    setShortUrl(submission.getShortURL());
    setPermalink(submission.getPermalink());
    setDomain(submission.getDomain());
    // valueOf throws IllegalArgumentException if JRAW reports a thumbnail type whose name is not
    // NSFW, DEFAULT, SELF, NONE or URL.
    setThumbnailType(SubmissionThumbnailType.valueOf(submission.getThumbnailType().name()));
    setThumbnailUrl(submission.getThumbnail());
    setThumbnails(Thumbnails.fromJrawThumbnails(submission.getThumbnails()));
    setObfuscatedThumbnails(Thumbnails.fromJrawThumbnails(JrawUtils.getObfuscatedThumbnails(submission)));
    setSelftext(submission.getSelftext());
    // The self-text HTML comes from a JrawUtils helper, not from a Submission getter like the
    // plain self text above.
    setSelftextHtml(JrawUtils.getSelftextHtml(submission));
    // A null edited date maps to 0L; otherwise the Date's epoch milliseconds are stored.
    setEditedMillis(submission.getEdited() != null ? JavaUtils.unboxLongOrZero(submission.getEdited().getTime()) : 0L);
    setUpvoteRatio(JavaUtils.unboxDoubleOrZero(submission.getUpvoteRatio()));
    setAuthor(submission.getAuthor());
    setAuthorFlair(Flair.fromJrawFlair(submission.getAuthorFlair()));
    setSubredditName(submission.getSubredditName());
    setSubredditId(submission.getSubredditId());
    // Each flag passes through unboxBooleanOrFalse; the spoiler flag is read through
    // JrawUtils.isSpoiler rather than a Submission getter.
    setSelfPost(JavaUtils.unboxBooleanOrFalse(submission.isSelfPost()));
    setNsfw(JavaUtils.unboxBooleanOrFalse(submission.isNsfw()));
    setSpoiler(JavaUtils.unboxBooleanOrFalse(JrawUtils.isSpoiler(submission)));
    setStickied(JavaUtils.unboxBooleanOrFalse(submission.isStickied()));
    setHidden(JavaUtils.unboxBooleanOrFalse(submission.isHidden()));
    setLocked(JavaUtils.unboxBooleanOrFalse(submission.isLocked()));
    setQuarantined(JavaUtils.unboxBooleanOrFalse(submission.isQuarantined()));
    setSaved(JavaUtils.unboxBooleanOrFalse(submission.isSaved()));
    setClicked(JavaUtils.unboxBooleanOrFalse(submission.isClicked()));
    setCommentCount(submission.getCommentCount());
    // A null suggested sort stays null; otherwise the JRAW constant's name is handed to
    // CommentSort.fromString.
    setSuggestedCommentSort(submission.getSuggestedSort() != null ? CommentSort.fromString(submission.getSuggestedSort().name()) : null);
    // Comment items are built from the submission by JrawUtils.getCommentListItems, so this path
    // produces a fresh list rather than sharing one as merge does.
    setComments(JrawUtils.getCommentListItems(submission));
  }
  
  public void setHidden(boolean hidden) {
    isHidden = hidden;
  }
  
  public void setLocked(boolean locked) {
    isLocked = locked;
  }
  
  public void setNsfw(boolean nsfw) {
    isNsfw = nsfw;
  }
  
  public void setObfuscatedThumbnails(Thumbnails obfuscatedThumbnails) {
    this.obfuscatedThumbnails = obfuscatedThumbnails;
  }
  
  public void setPermalink(String permalink) {
    this.permalink = permalink;
  }
  
  public void setQuarantined(boolean quarantined) {
    isQuarantined = quarantined;
  }
  
  public void setSaved(boolean saved) {
    isSaved = saved;
  }
  
  public void setSelfPost(boolean selfPost) {
    isSelfPost = selfPost;
  }
  
  public void setSelftext(String selftext) {
    this.selftext = selftext;
  }
  
  public void setSelftextHtml(String selftextHtml) {
    this.selftextHtml = selftextHtml;
  }
  
  public void setShortUrl(String shortUrl) {
    this.shortUrl = shortUrl;
  }
  
  public void setSpoiler(boolean spoiler) {
    isSpoiler = spoiler;
  }
  
  public void setStickied(boolean stickied) {
    isStickied = stickied;
  }
  
  public void setSubmissionFlair(Flair submissionFlair) {
    this.submissionFlair = submissionFlair;
  }
  
  public void setSubredditId(String subredditId) {
    this.subredditId = subredditId;
  }
  
  public void setSubredditName(String subredditName) {
    this.subredditName = subredditName;
  }
  
  public void setSuggestedCommentSort(CommentSort suggestedCommentSort) {
    this.suggestedCommentSort = suggestedCommentSort;
  }
  
  public void setThumbnailType(SubmissionThumbnailType thumbnailType) {
    this.thumbnailType = thumbnailType;
  }
  
  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }
  
  public void setThumbnails(Thumbnails thumbnails) {
    this.thumbnails = thumbnails;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setUpvoteRatio(double upvoteRatio) {
    this.upvoteRatio = upvoteRatio;
  }
  
  public void setUrl(String url) {
    this.url = url;
  }
}
