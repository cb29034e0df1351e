package com.ixlenia.ready.model.reddit;

import com.ixlenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.dean.jraw.models.Subreddit;

/**
 * Subreddit model that adds a visit history to the forwarded fields.
 */
public class SubredditComposite extends SubredditForwarder {
  /**
   * Visit timestamps in epoch milliseconds, in the order they were added.
   */
  private List<Long> visited = new ArrayList<>();
  
  /**
   * Case-insensitive order by display name. Both display names must be non-null.
   */
  public static Comparator<SubredditComposite> alphabeticalComparator() {
    return (lhs, rhs) -> String.CASE_INSENSITIVE_ORDER.compare(lhs.getDisplayName(), rhs.getDisplayName());
  }
  
  public static SubredditComposite fromJrawSubreddit(Subreddit subreddit) {
    SubredditComposite composite = new SubredditComposite();
    composite.setFieldsWithJrawObject(subreddit);
    return composite;
  }
  
  public void addVisited() {
    visited.add(System.currentTimeMillis());
  }
  
  /**
   * Uses the banner background image if it is not blank, otherwise the banner image. If both are
   * blank, two subreddits get a fixed fallback. Any other subreddit then gets a blank value or
   * null.
   */
  public String getOptimalBannerImage() {
    String url = null;
  
    if(!StringUtils.isBlank(getBannerBackgroundImageUrl())) {
      url = getBannerBackgroundImageUrl();
    }
    else {
      url = getBannerImageUrl();
    }
  
    if(StringUtils.isBlank(url)) {
      // Reached only when both banner URLs are blank, and the display name must be non-null here.
      if(getDisplayName().equalsIgnoreCase("lifeprotips")) {
        url = "https://styles.redditmedia.com/t5_2s5oq/styles/bannerPositionedImage_9y2i7lu06g811.png";
      }
      else if(getDisplayName().equalsIgnoreCase("androiddev")) {
        url = "https://styles.redditmedia.com/t5_2r26y/styles/bannerBackgroundImage_t7mdhxs5vdg01.png";
      }
    }
  
    return url;
  }
  
  public List<Long> getVisited() {
    return visited;
  }
  
  /**
   * Visit histories are appended, not de-duplicated. Merging the same instance twice doubles its
   * entries. The subscription flag stays this instance's: the repository merges the entry it
   * replaces into the new one, whose flag is the newer (a subscribe, a fresh load).
   */
  public void merge(SubredditComposite newSubreddit) {
    super.merge(newSubreddit);
    getVisited().addAll(newSubreddit.getVisited());
  }
  
  public void setVisited(List<Long> visited) {
    this.visited = visited;
  }
}
