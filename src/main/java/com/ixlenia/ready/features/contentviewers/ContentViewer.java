/*
 * Routes a ContentLink to the screen that shows it, chosen by its content type: images and
 * animated or video types open in-app activities, albums open a collection activity, YouTube links
 * open the internal player or a view intent, and other types open a browser. Browser opening
 * follows the user's URL-opening preference, choosing custom tabs, an in-app web view or a plain
 * view intent. Each activity is started on the Activity that AndroidUtils.getActivity returns for
 * the stored context.
 */
package com.ixlenia.ready.features.contentviewers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import com.crashlytics.android.Crashlytics;
import com.ixlenia.ready.api.youtube.YoutubePlayerActivity;
import com.ixlenia.ready.features.contentviewers.collection.CollectionActivity;
import com.ixlenia.ready.features.contentviewers.customtabs.CustomTabActivityHelper;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoActivity;
import com.ixlenia.ready.features.contentviewers.image.ImageActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.YouTubeLinkUtils;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.IntentUtils;

/**
 * ContentViewer opens a ContentLink
 * Could be internally or externally
 * In browser or as an app intent
 */
public class ContentViewer
{    
    protected Context context;
    protected ContentLink contentLink;
    
    // ===================================================================================
    // Constructors
    // ===================================================================================
    
    public ContentViewer(Context context, ContentLink contentLink) 
    {
        this.context = context;
        this.contentLink = contentLink;
    }

    /**
     * Returns null for types that are neither image nor animated, so callers must handle null;
     * unlike openContent it has no YouTube, album or browser case.
     */
    public static Class getActivityClassFor(ContentLink contentLink)
    {
        if(contentLink.getContentType().isImage())
            return ImageActivity.class;
        else if(contentLink.getContentType().isAnimated())
            return GifVideoActivity.class;
        else
            return null;
    }
    
    // ===================================================================================
    // Public Methods
    // ===================================================================================
    public void openContent()
    {
        ContentType contentType = this.contentLink.getContentType();
        
        // Both video types and all four GIF types share GifVideoActivity; any type not listed
        // falls to the browser.
        switch(contentType)
        {
            case IMAGE:
            case DIRECT_IMAGE:
                openImage();
                break;
            case VIDEO:
            case DIRECT_VIDEO:
            case GIF:
            case GIFV:
            case DIRECT_GIF:
            case DIRECT_GIFV:
                openGifVideo();
                break;
            case VIDEO_YOUTUBE:
                openYoutube();
                break;
            case REDDIT_URL:
                openRedditUrl();
                break;
            case ALBUM:
                openCollection();
                break;
            default:
                openInBrowser();
                break;
        }
    }
    
    // ===================================================================================
    // Protected Methods
    // ===================================================================================
    protected void openImage()
    {
        AndroidUtils.getActivity(context).startActivity(ImageActivity.createIntent(context, contentLink));
    }

    protected void openGifVideo()
    {
        AndroidUtils.getActivity(context).startActivity(GifVideoActivity.createIntent(context, contentLink));
    }

    protected void openCollection()
    {
        AndroidUtils.getActivity(context).startActivity(CollectionActivity.createIntent(context, this.contentLink, null));
    }
    
    /**
     * Reddit URLs take the same browser path as unlisted types.
     */
    protected void openRedditUrl()
    {
        openInBrowser();
    }
    
    protected void openYoutube()
    {
        String youTubeVideoId = YouTubeLinkUtils.getYouTubeVideoId(contentLink.getUrl());

        // A missing id is logged but not fatal; the next check then opens the URL with a view
        // intent instead of the internal player.
        if(youTubeVideoId == null)
        {
            Crashlytics.log("Could not parse YouTube Video ID for url: " + contentLink.getUrl());
        }

        // The internal player is used only when the preference allows it and an id was parsed; the
        // start time parsed from the URL is passed to it.
        if(!ReadyPrefs.shouldUseInternalYoutubePlayer(context) || youTubeVideoId == null)
        {
            //Open the url through a view intent

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(contentLink.getUrl()));

            AndroidUtils.getActivity(context).startActivity(intent);
        }
        else
        {
            //Use internal player

            AndroidUtils.getActivity(context).startActivity(YoutubePlayerActivity.createIntent(context, contentLink, YouTubeLinkUtils.getStartTimeMs(contentLink.getUrl())));
        }
    }
    
    protected void openInBrowser()
    {
        String url = contentLink.getUrl();

        // A URL without a scheme gets https prepended before Uri.parse, so a bare host becomes a
        // loadable address; anything starting with http, including https, is kept.
        if(!url.startsWith("http"))
        {
            url = "https://" + url;
        }

        Activity activity = AndroidUtils.getActivity(context);

        // Any opening method other than custom tabs or the internal browser falls back to a
        // generic view intent; in the custom-tab case the lambda gives the helper a way to open
        // the URI with a plain ACTION_VIEW intent.
        switch(ReadyPrefs.getUrlOpeningMethod(context))
        {
            case CHROME_CUSTOM_TABS:
                CustomTabActivityHelper.openCustomTab(activity, new CustomTabsIntent.Builder().build(), Uri.parse(url), ((activity1, uri) -> startViewIntent(activity1, uri)));
                break;
            case INTERNAL_BROWSER:
                activity.startActivity(WebViewActivity.createIntent(context, url));
                break;
            default:
                activity.startActivity(IntentUtils.createViewUrlIntent(url));
                break;
        }

    }

    private static void startViewIntent(Activity activity, Uri uri)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
