/*
 * Holds a playable video URL with its size and playback details (audio flag, duration, bitrate,
 * aspect ratio), filled from a Streamable API response by fromStreamableVideo.
 */
package com.ixlenia.ready.features.contentviewers.model.content;

import com.ixlenia.ready.api.streamable.StreamableVideo;

public class Video extends Content {

	private boolean hasAudio;
	private long duration;
	private long bitrate;
	private double aspectRatio;

	public Video(String _url) {
		super(_url);
	}

	/**
	 * Zero means not set, so on first call the ratio is computed from width and height and cached,
	 * e.g. 1920x1080 gives about 1.778. Double division never throws, so a height of 0 yields
	 * Infinity, or NaN if the width is 0 too.
	 */
	public double getAspectRatio() {
		if (aspectRatio == 0) {
			aspectRatio = (double) getWidth() / (double) getHeight();
		}

		return aspectRatio;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

	public long getDuration() {
		return duration;
	}

	public long getBitrate() {
		return bitrate;
	}

	public void setBitrate(long bitrate) {
		this.bitrate = bitrate;
	}

	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setAspectRatio(double aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	/**
	 * setHasAudio is not called here, so the flag keeps its default of false.
	 */
	public static Video fromStreamableVideo(StreamableVideo streamableVideo) {
		Video video = new Video(streamableVideo.getUrl());
		video.setWidth(streamableVideo.getWidth());
		video.setHeight(streamableVideo.getHeight());
		video.setFileSize(streamableVideo.getFileSize());
		video.setDuration(streamableVideo.getDuration());
		video.setBitrate(streamableVideo.getBitrate());

		return video;
	}
}
