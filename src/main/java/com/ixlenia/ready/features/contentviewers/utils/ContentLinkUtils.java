/*
 * Ranks media by resolution and orders the candidate variations of a link so the preferred one
 * comes first. Each transformer expands every incoming ContentLink into its variations and
 * collects them all. It then applies a chain of stable sorts in which the last comparator is the
 * primary key, so nothing is emitted until upstream completes. Small helpers map heights or pixel
 * counts to a Ranking and search a link's variations for a fallback tag or a video type.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.features.contentviewers.model.ContentDomain;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.utils.NoOp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.Comparator;

public class ContentLinkUtils {

	/**
	 * 75 * 1024 * 1024 = 78,643,200 bytes; a link exactly at the limit is kept.
	 */
	private static final long MAX_FILE_SIZE = 75 * 1024 * 1024; // 75MB

	/**
	 * VERY_HIGH is uncapped through Long.MAX_VALUE, HIGH is 2,073,600 pixels and VERY_LOW is
	 * 90,000. Any other value, such as UNKNOWN, yields 0.
	 */
	public static long getPixelCount(Ranking rank) {
		switch (rank) {
			case VERY_HIGH:
				return Long.MAX_VALUE;
			case HIGH:
				return 1920 * 1080;
			case MEDIUM:
				return 800 * 800;
			case LOW:
				return 550 * 550;
			case VERY_LOW:
				return 300 * 300;
			default:
				return 0;
		}
	}

	/**
	 * Buckets on height with inclusive lower bounds: 720 gives HIGH, while 719 gives MEDIUM. A
	 * height of 0 or below gives UNKNOWN.
	 */
	public static Ranking rankingForHeight(int videoHeight, int videoWidth) {
		if (videoHeight >= 1080) {
			return Ranking.VERY_HIGH;
		} else if (videoHeight >= 720) {
			return Ranking.HIGH;
		} else if (videoHeight >= 480) {
			return Ranking.MEDIUM;
		} else if (videoHeight >= 320) {
			return Ranking.LOW;
		} else if (videoHeight > 0) {
			return Ranking.VERY_LOW;
		}

		return Ranking.UNKNOWN;
	}

	/**
	 * Final key order, most significant first: DIRECT_IMAGE type, then IMAGE type. Next,
	 * REDDIT_MEDIA is pushed down only when the original link is GFYCAT; other domains get a NoOp
	 * comparator. Then come priority and pixel count, and last a preference for the REDDIT_MEDIA,
	 * REDDIT_UPLOADS and IMGUR domains.
	 */
	private static ObservableSource<ContentLink> sortImageLinks(final ContentLink originalLink, Observable<ContentLink> originalObservable) {
		// Each sorted() re-sorts the whole list stably, so the last comparator is the primary key
		// and earlier ones only break ties. Here DIRECT_IMAGE type wins first. Nothing is emitted
		// until the source completes. The links sorted are the variations of each link.
		return ((Observable<ContentLink>) originalObservable.flatMapIterable(ContentLinkVariationsFunction.INSTANCE)).toSortedList(new ContentLink.PixelCountDescComparator())
				.flattenAsObservable((contentLinks) -> contentLinks)
				.sorted(new ContentDomain.PrioritizeContentDomainComparator(ContentDomain.IMGUR))
				.sorted(new ContentDomain.PrioritizeContentDomainComparator(ContentDomain.REDDIT_UPLOADS))
				.sorted(new ContentDomain.PrioritizeContentDomainComparator(ContentDomain.REDDIT_MEDIA))
				.sorted(new ContentLink.PixelCountDescComparator())
				.sorted(new ContentLink.PriorityDescComparator())
				.sorted(originalLink.getContentDomain() == ContentDomain.GFYCAT ? new ContentDomain.DePrioritizeContentDomainComparator(ContentDomain.REDDIT_MEDIA) : NoOp.noOpComparator())
				.sorted(new ContentType.PrioritizeContentTypeComparator(ContentType.IMAGE))
				.sorted(new ContentType.PrioritizeContentTypeComparator(ContentType.DIRECT_IMAGE));
	}

	/**
	 * Same stable layering as for images: the mp4 check is the primary key, then priority, then
	 * pixel count. Links over the size limit are dropped before the later passes. The links
	 * sorted are the variations of each link.
	 */
	private static ObservableSource<ContentLink> sortVideoLinks(Observable<ContentLink> originalObservable) {
		// Because the size filter sits right after the first priority sort, oversized links never
		// reach the later passes. An upstream whose variations all exceed MAX_FILE_SIZE completes
		// without emitting anything.
		return ((Observable<ContentLink>) originalObservable.flatMapIterable(ContentLinkVariationsFunction.INSTANCE)).toSortedList(new ContentLink.PixelCountDescComparator())
				.flattenAsObservable((contentLinks) -> contentLinks)
				.sorted(new ContentLink.PriorityDescComparator())
				.filter(contentLink -> isWithinSizeLimit(contentLink))
				.sorted(new ContentType.PrioritizeContentTypeComparator(ContentType.DIRECT_GIF))
				.sorted(new ContentType.PrioritizeContentTypeComparator(ContentType.DIRECT_GIFV))
				.sorted(new ContentType.PrioritizeContentTypeComparator(ContentType.DIRECT_VIDEO))
				.sorted(new ContentDomain.PrioritizeContentDomainComparator(ContentDomain.IMGUR))
				.sorted(new ContentDomain.PrioritizeContentDomainComparator(ContentDomain.GFYCAT))
				.sorted(new ContentLink.PixelCountDescComparator())
				.sorted(new ContentLink.PriorityDescComparator())
				.sorted(new Comparator<ContentLink>() {
					// A negative result puts obj1 first, so a URL ending in .mp4 sorts ahead of
					// one that does not. Two mp4 URLs, or two non-mp4 URLs, tie and keep the order
					// left by the earlier passes.
					private int compareMp4First(ContentLink obj1, ContentLink obj2) {
						if (obj1.getFormattedUrl().endsWith(".mp4") && obj2.getFormattedUrl().endsWith(".mp4")) {
							return 0;
						} else if (obj2.getFormattedUrl().endsWith(".mp4")) {
							return 1;
						} else if (obj1.getFormattedUrl().endsWith(".mp4")) {
							return -1;
						} else {
							return 0;
						}
					}

					@Override
					public int compare(ContentLink link1, ContentLink link2) {
						return compareMp4First(link1, link2);
					}
				});
	}

	public static ObservableTransformer<ContentLink, ContentLink> videoLinkTransformer() {
		return observable -> sortVideoLinks(observable);
	}

	/**
	 * Captures the original link so the image sort can check whether it came from GFYCAT.
	 */
	public static ObservableTransformer<ContentLink, ContentLink> imageLinkTransformer(final ContentLink originalLink) {
		return originalObservable -> sortImageLinks(originalLink, originalObservable);
	}

	/**
	 * Buckets on width*height with strict thresholds. 1280x720 = 921,600 exceeds 640,000 and gives
	 * HIGH, and exactly 1920x1080 is not above 2,073,600, so it also gives HIGH. A zero side gives
	 * UNKNOWN.
	 */
	public static Ranking rankingForPixelCount(int videoWidth, int videoHeight) {
		long pixels = videoWidth * videoHeight;
		if (pixels > 1920l * 1080l) {
			return Ranking.VERY_HIGH;
		} else if (pixels > 800l * 800l) {
			return Ranking.HIGH;
		} else if (pixels > 550l * 550l) {
			return Ranking.MEDIUM;
		} else if (pixels > 300l * 300l) {
			return Ranking.LOW;
		} else if (pixels > 0) {
			return Ranking.VERY_LOW;
		}

		return Ranking.UNKNOWN;
	}

	/**
	 * Returns the first variation in list order tagged fallback_url, the tag added by
	 * createFallbackVideoLink and createRedditVideoLinks. Returns null when no variation carries
	 * it.
	 */
	public static ContentLink findFallbackVariation(ContentLink contentLink) {
		for (ContentLink variation : contentLink.getVariations()) {
			if (variation.hasTag("fallback_url")) {
				return variation;
			}
		}

		return null;
	}

	/**
	 * Only DIRECT_GIFV and DIRECT_VIDEO count, so a DIRECT_GIF variation alone returns false.
	 */
	public static boolean hasVideoVariation(ContentLink contentLink) {
		for (ContentLink variation : contentLink.getVariations()) {
			if (variation.getContentType() == ContentType.DIRECT_GIFV || variation.getContentType() == ContentType.DIRECT_VIDEO) {
				return true;
			}
		}

		return false;
	}

	/**
	 * A file size of 0 passes the check.
	 */
	private static boolean isWithinSizeLimit(ContentLink link) throws Exception {
		if (link.getFileSize() > MAX_FILE_SIZE) {
			return false;
		}

		return true;
	}
}
