/*
 * Builds candidate ContentLink variations for a root link, with one family of factories per media
 * host. Each createXLinks method reads the root's formatted URL and asks the matching domain
 * utility for an id or a converted URL. It returns a fresh list, which is empty when the URL does
 * not match. Small factories such as createHighLink or createMaxLink pair a relative quality with
 * a priority on a link made by createLinkFromUrl. Video factories copy size, duration, bitrate and
 * audio from a Video and add tags such as fallback_url, scrubber_media_url, dash and streaming;
 * ContentLinkUtils.findFallbackVariation looks up the first of these.
 */
package com.ixlenia.ready.features.contentviewers.utils;

import com.ixlenia.model.genericcategories.Ranking;
import com.ixlenia.ready.api.streamable.StreamableVideo;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.model.ContentType;
import com.ixlenia.ready.features.contentviewers.model.content.Image;
import com.ixlenia.ready.features.contentviewers.model.content.Video;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GfycatUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GiphyUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.GyazoLinkUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditMediaUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.RedditUploadsUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.StreamableUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.VRedditUtils;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.YouTubeLinkUtils;
import com.ixlenia.utils.SafeUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentLinkVariationCreator {

	/**
	 * Mobile encodings get the higher priority (VERY_HIGH) but only HIGH relative quality, while
	 * full encodings get HIGH priority with MAXIMUM quality. mp4 is checked before webm. Type info
	 * naming neither leaves priority and quality as createVideoLink set them.
	 */
	public static ContentLink createStreamableLink(StreamableVideo streamableVideo) {
		// Video.fromStreamableVideo never sets the audio flag, so this link always carries
		// hasAudio false.
		ContentLink streamableLink = ContentLinkVariationCreator.createVideoLink(Video.fromStreamableVideo(streamableVideo));

		if (streamableVideo.getTypeInfo().contains("mp4")) {
			if (streamableVideo.getTypeInfo().contains("mobile")) {
				streamableLink.setPriority(Ranking.VERY_HIGH);
				streamableLink.setRelativeQuality(Ranking.HIGH);
			} else {
				streamableLink.setPriority(Ranking.HIGH);
				streamableLink.setRelativeQuality(Ranking.MAXIMUM);
			}
		} else if (streamableVideo.getTypeInfo().contains("webm")) {
			if (streamableVideo.getTypeInfo().contains("mobile")) {
				streamableLink.setPriority(Ranking.VERY_HIGH);
				streamableLink.setRelativeQuality(Ranking.HIGH);
			} else {
				streamableLink.setPriority(Ranking.HIGH);
				streamableLink.setRelativeQuality(Ranking.MAXIMUM);
			}
		}

		return streamableLink;
	}

	public static ContentLink copyLink(ContentLink originalContentLink) {
		return ContentLink.cloneWithoutVariations(originalContentLink);
	}

	/**
	 * Copies only URL, width, height and file size; duration, bitrate and audio are copied by
	 * createVideoLink.
	 */
	public static ContentLink createImageLink(Image image) {
		ContentLink newLink = ContentLink.variationFromUrl(image.getUrl());
		newLink.setWidth(image.getWidth());
		newLink.setHeight(image.getHeight());
		newLink.setFileSize(image.getFileSize());

		return newLink;
	}

	public static ContentLink createVideoLink(Video video) {
		ContentLink newLink = ContentLink.variationFromUrl(video.getUrl());
		newLink.setWidth(video.getWidth());
		newLink.setHeight(video.getHeight());
		newLink.setFileSize(video.getFileSize());
		newLink.setDuration(video.getDuration());
		newLink.setBitrate(video.getBitrate());
		newLink.setHasAudio(video.hasAudio());

		return newLink;
	}

	public static ContentLink createLinkFromUrl(String url) {
		return ContentLink.variationFromUrl(url);
	}

	/**
	 * MAXIMUM relative quality plus the fallback_url tag; findFallbackVariation looks for that
	 * tag.
	 */
	public static ContentLink createFallbackVideoLink(Video video) {
		ContentLink newLink = createVideoLink(video);
		newLink.setRelativeQuality(Ranking.MAXIMUM);
		newLink.addTag("fallback_url");
		return newLink;
	}

	/**
	 * Relative quality MAXIMUM with priority HIGH; the sibling factories below differ only in this
	 * pair.
	 */
	public static ContentLink createHighLink(String url) {
		ContentLink newLink = createLinkFromUrl(url);
		newLink.setRelativeQuality(Ranking.MAXIMUM);
		newLink.setPriority(Ranking.HIGH);

		return newLink;
	}

	/**
	 * Empty when no video id can be read from the URL. Otherwise it holds two links: first the
	 * full-quality one tagged fallback_url, then a LOW-quality low-bitrate one tagged
	 * scrubber_media_url. Both are built with ContentLink.fromUrl rather than variationFromUrl.
	 */
	public static List<ContentLink> createRedditVideoLinks(ContentLink rootLink) {
		final String url = rootLink.getFormattedUrl();
		final List<ContentLink> redditVideoVariations = new ArrayList<>();
		String videoId = VRedditUtils.getVRedditId(url);

		if (videoId != null) {
			ContentLink mp4Link = ContentLink.fromUrl(VRedditUtils.getDashVideoUrl(videoId));
			mp4Link.setRelativeQuality(Ranking.MAXIMUM);
			mp4Link.addTag("fallback_url");
			redditVideoVariations.add(mp4Link);

			ContentLink lowResHlsLink = ContentLink.fromUrl(VRedditUtils.getLowBitrateUrl(videoId));
			lowResHlsLink.setRelativeQuality(Ranking.LOW);
			lowResHlsLink.addTag("scrubber_media_url");
			redditVideoVariations.add(lowResHlsLink);
		}

		return redditVideoVariations;
	}

	/**
	 * Same quality and tag as the low-bitrate link in createRedditVideoLinks, but sized and timed
	 * from a Video.
	 */
	public static ContentLink createScrubberVideoLink(Video video) {
		ContentLink newLink = createVideoLink(video);
		newLink.setRelativeQuality(Ranking.LOW);
		newLink.addTag("scrubber_media_url");
		return newLink;
	}

	/**
	 * Relative quality MEDIUM with priority VERY_HIGH; createGfycatLinks uses it for the mobile
	 * mp4.
	 */
	public static ContentLink createMediumLink(String url) {
		ContentLink newLink = createLinkFromUrl(url);
		newLink.setRelativeQuality(Ranking.MEDIUM);
		newLink.setPriority(Ranking.VERY_HIGH);
		return newLink;
	}

	/**
	 * One image, four sizes: the width query gives 125, 250 and 650 px versions, and the bare URL
	 * gives the original. For example, id abc gives abc.jpg with ?width=250 appended for the mid
	 * size. Heights are never set and the original has no width. Quality and relative quality
	 * share one ranking per size.
	 */
	public static List<ContentLink> createStreamableImageLinks(final ContentLink link) {
		final String url = link.getFormattedUrl();
		final List<ContentLink> streamableImages = new ArrayList<>();
		String streamableId = StreamableUtils.getStreamableId(url);
		if (streamableId != null) {
			String baseUrl = "http://images.streamable.com/east/image/" + streamableId + ".jpg";

			ContentLink smallImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "?width=125");
			smallImage.setRelativeQuality(Ranking.VERY_LOW);
			smallImage.setQuality(Ranking.VERY_LOW);
			smallImage.setWidth(125);
			smallImage.setContentType(ContentType.DIRECT_IMAGE);

			ContentLink midSizeImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "?width=250");
			midSizeImage.setRelativeQuality(Ranking.MEDIUM);
			midSizeImage.setQuality(Ranking.MEDIUM);
			midSizeImage.setWidth(250);
			midSizeImage.setContentType(ContentType.DIRECT_IMAGE);

			ContentLink largeImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "?width=650");
			largeImage.setRelativeQuality(Ranking.HIGH);
			largeImage.setQuality(Ranking.HIGH);
			largeImage.setWidth(650);
			largeImage.setContentType(ContentType.DIRECT_IMAGE);

			ContentLink originalSizeImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl);
			originalSizeImage.setRelativeQuality(Ranking.MAXIMUM);
			originalSizeImage.setQuality(Ranking.MAXIMUM);
			originalSizeImage.setContentType(ContentType.DIRECT_IMAGE);

			streamableImages.add(smallImage);
			streamableImages.add(midSizeImage);
			streamableImages.add(largeImage);
			streamableImages.add(originalSizeImage);
		}

		return streamableImages;
	}

	/**
	 * Priority MAXIMUM is the highest any factory here sets, while relative quality is left
	 * UNKNOWN.
	 */
	public static ContentLink createDashVideoLink(Video video) {
		ContentLink newLink = createVideoLink(video);
		newLink.setRelativeQuality(Ranking.UNKNOWN);
		newLink.addTag("dash");
		newLink.addTag("streaming");
		newLink.setPriority(Ranking.MAXIMUM);
		return newLink;
	}

	/**
	 * Relative quality VERY_LOW with priority MEDIUM; createGfycatLinks uses it for the mini mp4.
	 */
	public static ContentLink createLowLink(String url) {
		ContentLink newLink = createLinkFromUrl(url);
		newLink.setRelativeQuality(Ranking.VERY_LOW);
		newLink.setPriority(Ranking.MEDIUM);
		return newLink;
	}

	/**
	 * Builds nothing unless SafeUtils.isLowerCaseOrNull returns false for the extracted id.
	 * Otherwise it returns five links, none with sizes: mobile mp4 (MEDIUM/VERY_HIGH), mini mp4
	 * (VERY_LOW/MEDIUM), full poster JPG (MAXIMUM/VERY_HIGH), mobile JPG (MEDIUM/HIGH) and mini
	 * JPG (VERY_LOW/HIGH).
	 */
	public static List<ContentLink> createGfycatLinks(final ContentLink rootLink) {
		final List<ContentLink> gfycatVariations = new ArrayList<>();
		String gfycatId = GfycatUtils.getGfycatId(rootLink.getFormattedUrl());

		if (!SafeUtils.isLowerCaseOrNull(gfycatId)) {
			gfycatVariations.add(ContentLinkVariationCreator.createMediumLink(GfycatUtils.getMobileMp4Url(gfycatId)));

			gfycatVariations.add(ContentLinkVariationCreator.createLowLink(GfycatUtils.getMiniMp4Url(gfycatId)));

			// Max Poster
			ContentLink maxPosterJPG = ContentLinkVariationCreator.createMaxLink(GfycatUtils.getPosterJpgUrl(gfycatId));
			gfycatVariations.add(maxPosterJPG);

			ContentLink midSizePosterJPG = ContentLinkVariationCreator.createMediumHighLink(GfycatUtils.getMobileJpgUrl(gfycatId));
			gfycatVariations.add(midSizePosterJPG);

			gfycatVariations.add(ContentLinkVariationCreator.createVeryLowHighLink(GfycatUtils.getMiniJpgUrl(gfycatId)));
		}

		return gfycatVariations;
	}

	/**
	 * Relative quality MAXIMUM with priority VERY_HIGH; createGfycatLinks uses it for the
	 * full-size poster.
	 */
	public static ContentLink createMaxLink(String url) {
		ContentLink newLink = createLinkFromUrl(url);
		newLink.setRelativeQuality(Ranking.MAXIMUM);
		newLink.setPriority(Ranking.VERY_HIGH);
		return newLink;
	}

	/**
	 * A GIF URL yields itself plus its converted mp4 form. The mp4 form is added only when
	 * conversion returns a non-null, different string, so no duplicate is added. An mp4 URL yields
	 * only itself, and anything else yields an empty list.
	 */
	public static List<ContentLink> createGiphyLinks(final ContentLink originalLink){
		final String url = originalLink.getFormattedUrl();
		final List<ContentLink> giphyLinks = new ArrayList<>();

		if (GiphyUtils.isGifUrl(url)) {
			// Add the original GIF link
			giphyLinks.add(ContentLinkVariationCreator.createLinkFromUrl(url));

			// Add the converted link if it differs from the original
			String webmUrl = GiphyUtils.toMp4Url(url);
			if (webmUrl != null && !webmUrl.equals(url)) {
				giphyLinks.add(ContentLinkVariationCreator.createLinkFromUrl(webmUrl));
			}
		} else if (GiphyUtils.isMp4Url(url)) {
			giphyLinks.add(ContentLinkVariationCreator.createLinkFromUrl(url));
		}

		return giphyLinks;
	}

	/**
	 * Relative quality MEDIUM with priority HIGH; createGfycatLinks uses it for the mobile poster.
	 */
	public static ContentLink createMediumHighLink(String url) {
		ContentLink newLink = createLinkFromUrl(url);
		newLink.setRelativeQuality(Ranking.MEDIUM);
		newLink.setPriority(Ranking.HIGH);
		return newLink;
	}

	/**
	 * Albums produce an empty list. Otherwise the first entry is the full image at MAXIMUM: the
	 * URL itself when it is already a direct image or video, else its direct JPG form. A GIF also
	 * gets a GIFV twin, and thumbnails follow when an id is found.
	 */
	public static List<ContentLink> createImgurLinks(ContentLink rootLink) {
		final String url = rootLink.getFormattedUrl();
		String baseUrl = "http://i.imgur.com/";
		// Stack-hosted images keep their own host for the thumbnail URLs.
		if (url.contains("i.stack.imgur.com/")) {
			baseUrl = "http://i.stack.imgur.com/";
		}

		final List<ContentLink> imgurVariations = new ArrayList<>();

		// Check if it's an album first
		if (ImgurUtils.isAlbumUrl(url)) {
			// TODO: Add support for imgur albums

		} else {
			// Not an album, checking now for other file types

			// Check if the original link is in Max already
			if (ImgurUtils.isJpgOrPngUrl(url) || ImgurUtils.isGifUrl(url)|| ImgurUtils.isGifvOrMp4Url(url)) {
				ContentLink originalImage = ContentLinkVariationCreator.createLinkFromUrl(url);
				originalImage.setQuality(Ranking.MAXIMUM);
				originalImage.setRelativeQuality(Ranking.MAXIMUM);
				imgurVariations.add(originalImage);

				// Add a gifv variation to a gif
				if (ImgurUtils.isGifLink(url)) {
					ContentLink gifvLink = ContentLinkVariationCreator.createLinkFromUrl(ImgurUtils.gifToGifv(url));
					gifvLink.setQuality(Ranking.MAXIMUM);
					gifvLink.setRelativeQuality(Ranking.MAXIMUM);
					imgurVariations.add(gifvLink);
				}

			} else {
				ContentLink originalImage = ContentLinkVariationCreator.createLinkFromUrl(ImgurUtils.toDirectJpgUrl(url));
				originalImage.setQuality(Ranking.MAXIMUM);
				originalImage.setRelativeQuality(Ranking.MAXIMUM);
				imgurVariations.add(originalImage);
			}

			// Add thumbnails
			String imgurId = ImgurUtils.getImgurId(url);
			if (imgurId != null) {

				// Small size
				ContentLink smallThumbnail = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + imgurId + "t.jpg");
				// Thumbnails fit a square box of 160, 320, 640 or 1024 px. Landscape fixes the
				// width and portrait or square fixes the height, and the other side is rounded
				// from the aspect ratio. For example, ratio 1.5 gives a 320 x 213 medium thumbnail
				// and ratio 0.5 a 320 x 640 large one. With no usable ratio (0, negative or NaN
				// all fail both tests), no size is set and a quality ranking is given instead.
				if (rootLink.getAspectRatio() > 1) {
					smallThumbnail.setWidth(160);
					smallThumbnail.setHeight((int) Math.round(160 / rootLink.getAspectRatio()));
				} else if (rootLink.getAspectRatio() <= 1 && rootLink.getAspectRatio() > 0) {
					smallThumbnail.setHeight(160);
					smallThumbnail.setWidth((int) Math.round(160 * rootLink.getAspectRatio()));
				} else {
					smallThumbnail.setQuality(Ranking.VERY_LOW);
				}

				// Medium 320px
				ContentLink mediumThumbnail = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + imgurId + "m.jpg");
				if (rootLink.getAspectRatio() > 1) {
					mediumThumbnail.setWidth(320);
					mediumThumbnail.setHeight((int) Math.round(320 / rootLink.getAspectRatio()));
				} else if (rootLink.getAspectRatio() <= 1 && rootLink.getAspectRatio() > 0) {
					mediumThumbnail.setHeight(320);
					mediumThumbnail.setWidth((int) Math.round(320 * rootLink.getAspectRatio()));
				} else {
					mediumThumbnail.setQuality(Ranking.LOW);
				}

				// Large 640px
				ContentLink largeThumbnail = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + imgurId + "l.jpg");
				if (rootLink.getAspectRatio() > 1) {
					largeThumbnail.setWidth(640);
					largeThumbnail.setHeight((int) Math.round(640 / rootLink.getAspectRatio()));
				} else if (rootLink.getAspectRatio() <= 1 && rootLink.getAspectRatio() > 0) {
					largeThumbnail.setHeight(640);
					largeThumbnail.setWidth((int) Math.round(640 * rootLink.getAspectRatio()));
				} else {
					largeThumbnail.setQuality(Ranking.MEDIUM);
				}

				// Huge 1024px
				ContentLink hugeThumbnail = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + imgurId + "h.jpg");
				if (rootLink.getAspectRatio() > 1) {
					hugeThumbnail.setWidth(1024);
					hugeThumbnail.setHeight((int) Math.round(1024 / rootLink.getAspectRatio()));
				} else if (rootLink.getAspectRatio() <= 1 && rootLink.getAspectRatio() > 0) {
					hugeThumbnail.setHeight(1024);
					hugeThumbnail.setWidth((int) Math.round(1024 * rootLink.getAspectRatio()));
				} else {
					hugeThumbnail.setQuality(Ranking.HIGH);
				}

				// Added largest first, after the full image.
				imgurVariations.add(hugeThumbnail);
				imgurVariations.add(largeThumbnail);
				imgurVariations.add(mediumThumbnail);
				imgurVariations.add(smallThumbnail);
			}
		}

		return imgurVariations;
	}

	public static ContentLink createVeryLowHighLink(String url) {
		ContentLink newLink = createLinkFromUrl(url);
		newLink.setRelativeQuality(Ranking.VERY_LOW);
		newLink.setPriority(Ranking.HIGH);
		return newLink;
	}

	/**
	 * Empty when no video id is found; otherwise four thumbnails with fixed sizes, added largest
	 * first. Only the max-resolution one carries quality rankings.
	 */
	public static List<ContentLink> createYouTubeLinks(ContentLink rootLink) {
		final String url = rootLink.getFormattedUrl();

		List<ContentLink> youtubeLinks = new ArrayList<>();
		String videoId = YouTubeLinkUtils.getYouTubeVideoId(url);

		if (videoId != null) {
			String baseUrl = "https://img.youtube.com/vi/" + videoId + "/";
			// Default thumbnail
			ContentLink smallImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "default.jpg");
			smallImage.setWidth(120);
			smallImage.setHeight(90);

			// Medium quality thumbnail
			ContentLink midSizeImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "mqdefault.jpg");
			midSizeImage.setWidth(320);
			midSizeImage.setHeight(180);

			// Higher quality thumbnail
			ContentLink largeImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "sddefault.jpg");
			largeImage.setWidth(640);
			largeImage.setHeight(480);

			// Maximum quality thumbnail
			ContentLink originalSizeImage = ContentLinkVariationCreator.createLinkFromUrl(baseUrl + "maxresdefault.jpg");
			originalSizeImage.setWidth(720);
			originalSizeImage.setHeight(1280);
			originalSizeImage.setQuality(Ranking.HIGH);
			originalSizeImage.setRelativeQuality(Ranking.MAXIMUM);

			youtubeLinks.add(originalSizeImage);
			youtubeLinks.add(largeImage);
			youtubeLinks.add(midSizeImage);
			youtubeLinks.add(smallImage);
		}

		return youtubeLinks;
	}

	/**
	 * Direct media URLs yield an empty list; other URLs yield their GIF form when toGifLink
	 * returns non-null.
	 */
	public static List<ContentLink> createGyazoLinks(final ContentLink originalLink) {
		final String url = originalLink.getFormattedUrl();
		final List<ContentLink> giphyLinks = new ArrayList<>();

		if (!GyazoLinkUtils.isDirectMediaUrl(url)) {
			final String gifUrl = GyazoLinkUtils.toGifLink(url);
			if (gifUrl != null) {
				giphyLinks.add(ContentLinkVariationCreator.createLinkFromUrl(gifUrl));
			}
		}

		return giphyLinks;
	}

	/**
	 * One link with the same URL when isRedditMediaLink accepts it, else an empty list.
	 */
	public static List<ContentLink> createRedditMediaLinks(final ContentLink rootLink) {
		final String url = rootLink.getFormattedUrl();
		final List<ContentLink> linkVariations = new ArrayList<>();

		if (RedditMediaUtils.isRedditMediaLink(url)) {
			final ContentLink originalLink = ContentLinkVariationCreator.createLinkFromUrl(url);
			linkVariations.add(originalLink);
		}

		return linkVariations;
	}

	/**
	 * Only an extension-less URL whose JPG conversion differs produces a link. A URL that
	 * isJpgOrPngUrl accepts sets jpgUrl to itself and is skipped by the inequality test, so it
	 * yields an empty list, as does any other extension.
	 */
	public static List<ContentLink> createRedditUploadsLinks(final ContentLink rootLink) {
		final String url = rootLink.getFormattedUrl();
		final List<ContentLink> linkVariations = new ArrayList<>();

		String jpgUrl = null;
		if (RedditUploadsUtils.isJpgOrPngUrl(url)) {
			jpgUrl = url;
		} else if (RedditUploadsUtils.hasNoExtension(url)) {
			jpgUrl = RedditUploadsUtils.toJpgUrl(url);
		}

		if (jpgUrl != null && !jpgUrl.equals(url)) {
			linkVariations.add(ContentLinkVariationCreator.createLinkFromUrl(jpgUrl));
		}

		return linkVariations;
	}
}
