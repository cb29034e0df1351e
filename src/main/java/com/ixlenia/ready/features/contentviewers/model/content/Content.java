package com.ixlenia.ready.features.contentviewers.model.content;

/**
 * A media file at a url with its size in pixels and bytes; 0 means unknown.
 */
public abstract class Content {
	protected String url;
	private int width;
	private int height;
	private long fileSize;

	public Content(String _url) {
		this.url = _url;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}
