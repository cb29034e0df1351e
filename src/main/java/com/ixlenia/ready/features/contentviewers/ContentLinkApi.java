/*
 * Fills a ContentLink with alternative renditions, called variations, so a viewer has URLs to
 * choose from. populateContentLinkVariations first merges any repository copy of the link into the
 * given one. GIF-like links that need remote data go to the Gfycat API, and Streamable links go to
 * the Streamable API; each response becomes high, medium, low and image variations added to the
 * same ContentLink instance. Each remote path emits that instance on success, completion and
 * error, so a failed call still yields the link, and first trims the stream to one item. Unless
 * offline only, the result is then added to and saved in the repository, while addDomainVariations
 * builds variations that need no network.
 */
package com.ixlenia.ready.features.contentviewers;

import android.content.Context;

import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.api.gfycat.GfycatApi;
import com.ixlenia.ready.api.gfycat.model.GfycatItem;
import com.ixlenia.ready.api.streamable.StreamableApi;
import com.ixlenia.ready.api.streamable.StreamableVideo;
import com.ixlenia.ready.api.streamable.StreamableVideoEndpointResponse;
import com.ixlenia.ready.data.repository.contentlink.ContentLinkRepository;
import com.ixlenia.ready.features.contentviewers.model.ContentDomain;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.ContentLinkVariationCreator;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.StreamableUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.VRedditUtils;
import com.ixlenia.utils.JavaUtils;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

public class ContentLinkApi
{
    private Context context;
    /**
     * Package-private rather than private; both are read from the anonymous Function inside
     * populateContentLinkVariations.
     */
    GfycatApi gfycatApi;
    StreamableApi streamableApi;
    private ContentLinkRepository contentLinkRepository;

    public ContentLinkApi(Context context, GfycatApi gfycatApi, StreamableApi streamableApi, ContentLinkRepository contentLinkRepository)
    {
        this.context = context;
        this.gfycatApi = gfycatApi;
        this.streamableApi = streamableApi;
        this.contentLinkRepository = contentLinkRepository;
    }

    /**
     * Used as the doOnNext action for each repository result; callers pass the new link first, and
     * it hands ContentLink.merge the existing link first, so the outcome follows whatever merge
     * does with that order.
     */
    private static void mergeContentLinks(ContentLink newContentLink, ContentLink existingContentLink) throws Exception
    {
        ContentLink.merge(existingContentLink, newContentLink);
    }

    /**
     * Adds the content link to the repository and saves it, unless offline only
     */
    private void storeContentLink(boolean use, ContentLink contentLink) throws Exception
    {
        // Stores only when the flag is false; populateContentLinkVariations attaches this call
        // only when offlineOnly is false and passes that same value, so from there the check
        // always passes.
        if(!use)
        {
            contentLinkRepository.addContentLink(contentLink);
            // The save is subscribed without an observer, so nothing here waits for it or reads
            // its outcome.
            contentLinkRepository.saveContentLink(contentLink).subscribe();
        }
    }

    /**
     * Adds the variations that can be generated locally for the link's content domain,
     * unless that domain was already used to generate variations
     */
    public static void addDomainVariations(final ContentLink contentLink)
    {
        // At most one branch runs, chosen by the link's domain, and each branch is skipped when
        // the link already reports that domain as called, so a repeat call adds nothing; domains
        // not listed leave the link unchanged.
        final ContentDomain contentDomain = contentLink.getContentDomain();

        if(contentDomain == ContentDomain.GFYCAT && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.GFYCAT))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createGfycatLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.GIPHY && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.GIPHY))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createGiphyLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.GYAZO && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.GYAZO))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createGyazoLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.IMGUR && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.IMGUR))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createImgurLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.STREAMABLE && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.STREAMABLE))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createStreamableImageLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.REDDIT_MEDIA && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.REDDIT_MEDIA))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createRedditMediaLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.REDDIT_UPLOADS && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.REDDIT_UPLOADS))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createRedditUploadsLinks(contentLink));
        }
        else if(contentDomain == ContentDomain.VREDDIT && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.VREDDIT))
        {
            // Both checks run on the formatted URL and ignore case, so a lowercase dash_ segment
            // also returns early.
            if(StringUtils.containsIgnoreCase(contentLink.getFormattedUrl(), "DASH_") || StringUtils.containsIgnoreCase(contentLink.getFormattedUrl(), "HLSPlaylist"))
                return;

            //DASH and HLS links get no variations here.
            //Otherwise variations are only added if no fallback variation exists yet.
            boolean foundFallback = false;
            // Stops at the first existing variation whose tags contain fallback_url.
            for(ContentLink existingPostContentLinkVariation : contentLink.getVariations())
            {
                if(SafeUtils.containsSafely(existingPostContentLinkVariation.getTags(), "fallback_url"))
                {
                    foundFallback = true;
                    break;
                }
            }
            if(!foundFallback)
            {
                contentLink.addVariations(ContentLinkVariationCreator.createRedditVideoLinks(contentLink));
            }
        }
        else if(contentDomain == ContentDomain.YOUTUBE && !contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.YOUTUBE))
        {
            contentLink.addVariations(ContentLinkVariationCreator.createYouTubeLinks(contentLink));
        }
    }

    public Observable<ContentLink> populateContentLinkVariations(final ContentLink newContentLink)
    {
        return populateContentLinkVariations(newContentLink, false);
    }

    public Observable<ContentLink> populateContentLinkVariations(final ContentLink newContentLink, final boolean offlineOnly)
    {
        Timber.d("populateContentLinkVariations(newContentLink.getFormattedUrl() = " + newContentLink.getFormattedUrl()
                + ", offlineOnly = " + String.valueOf(offlineOnly) + ")");

        // In offline mode no repository lookup happens and this single item flows straight into
        // the variation step.
        Observable<ContentLink> contentLinkObservable = Observable.just(newContentLink);

        if(!offlineOnly)
        {
            // Swaps the stream for the repository's result looked up by the raw URL (getUrl, not
            // the formatted one), merging each stored copy with the new link.
            contentLinkObservable = contentLinkObservable.flatMap(new Function<ContentLink, ObservableSource<ContentLink>>()
            {
                @Override
                public ObservableSource<ContentLink> apply(ContentLink contentLink) throws Exception
                {
                    return contentLinkRepository.getContentLink(contentLink.getUrl());
                }
            }).doOnNext((ContentLink existingContentLink) -> mergeContentLinks(newContentLink, existingContentLink));
        }

        // first(newContentLink) keeps only the first repository item and falls back to the new
        // link itself when the repository stream completes empty, so the variation step receives
        // one link unless an error occurs.
        Observable<ContentLink> variationSourceObservable = contentLinkObservable.first(newContentLink).toObservable().flatMap(new Function<ContentLink, ObservableSource<ContentLink>>()
        {
            // Pushes the link into the emitter from every callback: after adding variations for an
            // item, on completion and on error. The link can therefore be emitted more than once;
            // the first call after the enclosing flatMap keeps only the earliest emission.
            private void fetchGfycatVariations(final String url, final ContentLink contentLink, final ObservableEmitter emitter) throws Exception
            {
                gfycatApi.convertToGfycat(url).subscribe(new DisposableObserver()
                {
                    public void addGfycatVariations(GfycatItem gfycatItem)
                    {
                        // One GfycatItem gives five links: webm as high, mobile as medium, mini as
                        // low, poster as max, and mobile poster as medium-high. Null width, height
                        // and size unbox to zero, so a missing width becomes 0. The medium and low
                        // links copy the high link's duration and aspect ratio, and the max link
                        // copies its width and height.
                        ContentLink highLink = ContentLinkVariationCreator.createHighLink(gfycatItem.getWebmUrl());
                        highLink.setWidth(JavaUtils.unboxIntOrZero(gfycatItem.getWidth()));
                        highLink.setHeight(JavaUtils.unboxIntOrZero(gfycatItem.getHeight()));
                        highLink.setFileSize(JavaUtils.unboxLongOrZero(gfycatItem.getWebmSize()));
                        highLink.setDuration(gfycatItem.getDuration());
                        ContentLink mediumHighLink = ContentLinkVariationCreator.createMediumLink(gfycatItem.getMobileUrl());
                        mediumHighLink.setDuration(highLink.getDuration());
                        mediumHighLink.setAspectRatio(highLink.getAspectRatio());
                        ContentLink lowLink = ContentLinkVariationCreator.createLowLink(gfycatItem.getMiniUrl());
                        lowLink.setDuration(highLink.getDuration());
                        lowLink.setAspectRatio(highLink.getAspectRatio());
                        ContentLink maxLink = ContentLinkVariationCreator.createMaxLink(gfycatItem.getPosterUrl());
                        maxLink.setWidth(highLink.getWidth());
                        maxLink.setHeight(highLink.getHeight());
                        contentLink.addVariation(highLink);
                        contentLink.addVariation(mediumHighLink);
                        contentLink.addVariation(maxLink);
                        contentLink.addVariation(ContentLinkVariationCreator.createMediumHighLink(gfycatItem.getMobilePosterUrl()));
                        // Marking Gfycat before emitting makes apply return the link unchanged on
                        // any later pass.
                        contentLink.addDomainCalledToGenerateVariation(ContentDomain.GFYCAT);
                        emitter.onNext(contentLink);
                    }

                    @Override
                    public void onComplete()
                    {
                        emitter.onNext(contentLink);
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        emitter.onNext(contentLink);
                    }

                    @Override
                    public void onNext(Object obj)
                    {
                        addGfycatVariations((GfycatItem) obj);
                    }
                });
            }

            private void fetchStreamableVariations(final String url, final ContentLink contentLink, final ObservableEmitter emitter) throws Exception
            {
                // Streamable is queried by the short code taken from the URL, not by the full URL.
                String streamableShortCode = StreamableUtils.getStreamableId(url);
                streamableApi.convertToStreamableVideo(streamableShortCode).subscribe(new DisposableObserver()
                {
                    public void addStreamableResponse(StreamableVideoEndpointResponse response)
                    {
                        final String fallbackImage;
                        final ContentLink fallbackImageLink;
                        // The thumbnail becomes a fallback image only when the response has a
                        // non-empty thumbnail URL; otherwise both finals are null and the scaled
                        // image links below are never built.
                        if(!StringUtils.isEmpty(response.getThumbnailUrl()))
                        {
                            String thumbnailUrl = response.getThumbnailUrl();
                            // Cuts everything after the first .jpg, so a thumbnail ending in .jpg
                            // followed by a query string keeps just the path up to .jpg; a URL
                            // without .jpg is used as is.
                            fallbackImage = thumbnailUrl.contains(".jpg") ? thumbnailUrl.split("\\.jpg")[0] + ".jpg" : thumbnailUrl;
                            fallbackImageLink = ContentLinkVariationCreator.createLinkFromUrl(fallbackImage);
                            // Image variations get LOW priority, ranking them below the video
                            // variations added per version.
                            fallbackImageLink.setPriority(Ranking.LOW);
                            contentLink.addVariation(fallbackImageLink);
                        }
                        else
                        {
                            fallbackImage = null;
                            fallbackImageLink = null;
                        }

                        // Only versions whose status is READY reach the subscriber, and the domain
                        // is marked only when at least one passes, so a response with no READY
                        // version leaves Streamable unmarked and a later call asks again.
                        Observable.fromIterable(response.getSteamableVideoVersions()).filter(new Predicate<StreamableVideo>()
                        {
                            @Override
                            public boolean test(StreamableVideo streamableVideo) throws Exception
                            {
                                return streamableVideo.getStatus() == StreamableVideo.Status.READY;
                            }
                        }).doOnNext(new Consumer<StreamableVideo>()
                        {
                            @Override
                            public void accept(StreamableVideo streamableVideo) throws Exception
                            {
                                contentLink.addDomainCalledToGenerateVariation(ContentDomain.STREAMABLE);
                            }
                        }).subscribe(new DisposableObserver()
                        {
                            public void addStreamableVariations(StreamableVideo video)
                            {
                                // Each READY mp4 version sizes the fallback image and adds half
                                // and quarter width images via a width query, using integer
                                // division: 1280x720 gives 640x360 and 320x180, and 1281 wide
                                // gives 640.
                                if(fallbackImageLink != null && video.getTypeInfo().equals("mp4"))
                                {
                                    fallbackImageLink.setWidth(video.getWidth());
                                    fallbackImageLink.setHeight(video.getHeight());
                                    ContentLink halfSizeLink = ContentLinkVariationCreator.createLinkFromUrl(fallbackImage + "?width=" + String.valueOf(fallbackImageLink.getWidth() / 2));
                                    halfSizeLink.setPriority(Ranking.LOW);
                                    halfSizeLink.setWidth(fallbackImageLink.getWidth() / 2);
                                    halfSizeLink.setHeight(fallbackImageLink.getHeight() / 2);
                                    ContentLink quarterSizeLink = ContentLinkVariationCreator.createLinkFromUrl(fallbackImage + "?width=" + String.valueOf(fallbackImageLink.getWidth() / 4));
                                    quarterSizeLink.setPriority(Ranking.LOW);
                                    quarterSizeLink.setWidth(fallbackImageLink.getWidth() / 4);
                                    quarterSizeLink.setHeight(fallbackImageLink.getHeight() / 4);
                                    contentLink.addVariation(quarterSizeLink);
                                    contentLink.addVariation(halfSizeLink);
                                }
                                // Every READY version, mp4 or not, becomes a video variation.
                                ContentLink videoLink = ContentLinkVariationCreator.createStreamableLink(video);
                                contentLink.addVariation(videoLink);
                                // The emitter is called once all versions are added, by both
                                // onComplete handlers.
                            }

                            @Override
                            public void onComplete()
                            {
                                emitter.onNext(contentLink);
                            }

                            @Override
                            public void onError(Throwable throwable)
                            {
                                emitter.onNext(contentLink);
                            }

                            @Override
                            public void onNext(Object obj)
                            {
                                addStreamableVariations((StreamableVideo) obj);
                            }
                        });
                    }

                    @Override
                    public void onComplete()
                    {
                        emitter.onNext(contentLink);
                    }

                    @Override
                    public void onError(Throwable throwable)
                    {
                        emitter.onNext(contentLink);
                    }

                    @Override
                    public void onNext(Object obj)
                    {
                        addStreamableResponse((StreamableVideoEndpointResponse) obj);
                    }
                });
            }

            @Override
            public ObservableSource<ContentLink> apply(final ContentLink contentLink) throws Exception
            {
                ContentDomain contentDomain = contentLink.getContentDomain();
                final String formattedUrl = contentLink.getFormattedUrl();

                // Gfycat URLs and direct GIFs lacking a video variation take the Gfycat path; an
                // existing GFYCAT mark returns the link without a network call.
                if(requiresRemoteVariations(contentLink))
                {
                    if(!offlineOnly)
                    {
                        if(contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.GFYCAT))
                        {
                            return Observable.just(contentLink);
                        }

                        ContentLink fallbackVariation = ContentLinkUtils.findFallbackVariation(contentLink);

                        // The formatted URL is sent when VRedditUtils.hasVRedditId is true for it
                        // or when no fallback variation exists; otherwise the fallback variation's
                        // formatted URL goes to Gfycat.
                        final String url = VRedditUtils.hasVRedditId(contentLink.getFormattedUrl()) || fallbackVariation == null ? formattedUrl : fallbackVariation.getFormattedUrl();
                        // Observable.create defers the Gfycat request until something subscribes
                        // to the returned source.
                        return Observable.create(new ObservableOnSubscribe<ContentLink>()
                        {
                            @Override
                            public void subscribe(final ObservableEmitter<ContentLink> emitter) throws Exception
                            {
                                fetchGfycatVariations(url, contentLink, emitter);
                            }
                        });
                    }
                    else
                    {
                        // Offline, links that need remote data pass through with only the
                        // variations they already have.
                        return Observable.just(contentLink);
                    }
                }
                else if(contentDomain == ContentDomain.STREAMABLE)
                {
                    if(!offlineOnly)
                    {
                        // The STREAMABLE mark is set only after a READY version arrives, so it
                        // short-circuits only links that already received Streamable video
                        // variations.
                        if(contentLink.isDomainAlreadyCalledToGenerateVariations(ContentDomain.STREAMABLE))
                        {
                            return Observable.just(contentLink);
                        }

                        return Observable.create(new ObservableOnSubscribe<ContentLink>()
                        {
                            @Override
                            public void subscribe(ObservableEmitter<ContentLink> emitter) throws Exception
                            {
                                fetchStreamableVariations(formattedUrl, contentLink, emitter);
                            }
                        });
                    }
                    else
                    {
                        return Observable.just(contentLink);
                    }
                }
                else
                {
                    // Every other domain passes through unchanged; local variations come from
                    // addDomainVariations, not from here.
                    return Observable.just(contentLink);
                }
            }
        }).first(newContentLink).toObservable();

        // The first(newContentLink) after the flatMap keeps one emission from the Gfycat or
        // Streamable emitter, which may call onNext several times and never completes on its own;
        // first supplies the completion.
        if(!offlineOnly)
        {
            // Storing runs on that single surviving link, after its variations are added.
            variationSourceObservable = variationSourceObservable.doOnNext((ContentLink newContentLink1) -> storeContentLink(offlineOnly, newContentLink1));
        }

        return variationSourceObservable;
    }

    /**
     * True for any Gfycat URL, or for a DIRECT_GIF link with no video variation; a direct GIF that
     * already holds a video variation returns false and is not sent to Gfycat.
     */
    public boolean requiresRemoteVariations(ContentLink contentLink)
    {
        ContentType contentType = contentLink.getContentType();

        if(GfycatUtils.isGfycatUrl(contentLink.getFormattedUrl()) || (contentType == ContentType.DIRECT_GIF && !ContentLinkUtils.hasVideoVariation(contentLink)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
