package com.ixlenia.ready.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.ixlenia.listeners.SuccessFailCallback;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.utils.ColorUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A subreddit's colours and icon.
 *
 * Colour rules: the three special listings (Front Page, All, Popular) have fixed colours; every
 * other subreddit gets a colour from a fixed palette picked by its trimmed, lower-cased name, so a
 * name always gets the same colour whatever its case. The toolbar of a special listing keeps the
 * theme's toolbar colour; the status bar is the toolbar colour at 80% brightness; text in the
 * subreddit colour is lightened to 120% brightness so it reads on dark surfaces.
 */
public class SubredditUtils {

    /**
     * Display name of each special listing and the name it is loaded by.
     */
    public static final Map<String, String> SPECIAL_SUBREDDITS = new LinkedHashMap<>();
    public static final Map<String, Integer> specialSubredditColors = new LinkedHashMap<>();

    static {
        SPECIAL_SUBREDDITS.put("Front Page", "frontpage");
        SPECIAL_SUBREDDITS.put("All", "all");
        SPECIAL_SUBREDDITS.put("Popular", "popular");

        specialSubredditColors.put("Front Page", 0xFF4285F4);
        specialSubredditColors.put("All", 0xFF34A853);
        specialSubredditColors.put("Popular", 0xFFEA4335);
    }

    /**
     * Material 500 shades.
     */
    private static final int[] PALETTE = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFFF9800, 0xFFFF5722, 0xFF795548,
            0xFF607D8B
    };

    /**
     * Subreddits hidden from search results in safe mode, in lower case.
     */
    public static final String[] sensitiveSubredditNames = {
            "nsfw", "gonewild", "realgirls", "nsfw_gif", "porn", "gore", "watchpeopledie", "sex"
    };

    /**
     * Icon locations by lower-case subreddit name, used until the top subreddits' icons have
     * been downloaded. None ship with this build.
     */
    public static final Map<String, Uri> subredditIconUris = new HashMap<>();

    // Subreddits that share a fallback icon (see SubredditUtils$1).
    public static final String[] eighteenPlusSubreddits = {"nsfw", "gonewild", "realgirls", "nsfw_gif", "porn", "sex"};
    public static final String[] redditSubreddits = {"announcements", "help", "modnews", "redditdev", "blog", "changelog", "askreddit", "outoftheloop"};
    public static final String[] newspaperSubreddits = {"news", "worldnews", "upliftingnews", "nottheonion", "politics", "technology", "science"};
    public static final String[] voteSubreddits = {"politicaldiscussion", "neutralpolitics", "changemyview", "unpopularopinion"};
    public static final String[] roundFaceSubreddits = {"funny", "jokes", "mademesmile", "wholesomememes", "humor"};
    public static final String[] roundGifSubreddits = {"gifs", "gif", "reactiongifs", "highqualitygifs", "educationalgifs", "perfectloops"};
    public static final String[] cashSubreddits = {"personalfinance", "frugal", "financialindependence", "beermoney"};
    public static final String[] moneySubreddits = {"investing", "stocks", "economics", "wallstreetbets", "bitcoin"};
    public static final String[] androidSubreddits = {"android", "androidapps", "androiddev", "androidthemes", "androidgaming"};
    public static final String[] forkKnifeSubreddits = {"food", "cooking", "recipes", "foodporn", "eatcheapandhealthy", "mealprepsunday"};
    public static final String[] filmstripSubreddits = {"movies", "television", "documentaries", "moviedetails", "videos"};
    public static final String[] gamepadSubreddits = {"gaming", "games", "pcgaming", "nintendo", "ps4", "xboxone", "truegaming"};
    public static final String[] dogSubreddits = {"dogs", "dogpictures", "dogtraining", "rarepuppers"};
    public static final String[] puppySubreddits = {"puppies", "puppysmiles", "whatswrongwithyourdog"};
    public static final String[] earthSubredditsA = {"earthporn", "nature", "natureisbeautiful"};
    public static final String[] earthSubredditsB = {"space", "spaceporn", "astronomy"};
    public static final String[] earthSubredditsC = {"travel", "geography", "mapporn", "itookapicture"};

    private static Integer getSpecialSubredditColor(String subredditName) {
        for (Map.Entry<String, Integer> entry : specialSubredditColors.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(subredditName.trim())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public static int getSubredditColor(Context context, String subredditName) {
        if (subredditName == null) {
            return PALETTE[0];
        }
        Integer specialColor = getSpecialSubredditColor(subredditName);
        if (specialColor != null) {
            return specialColor;
        }
        return PALETTE[Math.abs(subredditName.trim().toLowerCase().hashCode() % PALETTE.length)];
    }

    public static int getSubredditColor(Context context, SubmissionComposite submission) {
        return getSubredditColor(context, submission.getSubredditName());
    }

    /**
     * Colour of blocks behind the subreddit's header, e.g. its banner.
     */
    public static int getSubredditBackgroundColor(Context context, String subredditName) {
        return getSubredditColor(context, subredditName);
    }

    public static int getSubredditToolbarColor(Context context, String subredditName) {
        if (subredditName != null && ReadyUtils.isSpecialSubredditName(subredditName)) {
            return ReadyThemeManager.getToolbarBackgroundColor();
        }
        return getSubredditColor(context, subredditName);
    }

    public static int getStatusBarColor(Context context, String subredditName) {
        return ColorUtils.scaleBrightness(getSubredditToolbarColor(context, subredditName), 0.8f);
    }

    public static int getSubredditTextColor(Context context, String subredditName) {
        float[] hsv = new float[3];
        Color.colorToHSV(getSubredditColor(context, subredditName), hsv);
        hsv[2] = Math.min(1f, hsv[2] * 1.2f);
        return Color.HSVToColor(hsv);
    }

    public static Observable<Object> loadSubredditIcon(Context context, ImageView imageView, String subredditName) {
        return loadSubredditIcon(context, imageView, subredditName, null);
    }

    /**
     * Loads the subreddit's icon into the view when subscribed. The observable emits the loaded
     * model (file, URI) and completes, or fails when no icon is found; the optional callback hears
     * the same outcome. Subscribe on the main thread.
     */
    public static Observable<Object> loadSubredditIcon(Context context, ImageView imageView, String subredditName, SuccessFailCallback callback) {
        return Observable.create(new SubredditUtils$1(context, subredditName, callback, imageView, subredditName));
    }
}
