/*
 * Wraps an image URL with its pixel size and file size so it can be passed between Android
 * components as a Parcelable. Instances come either from a JRAW thumbnail or from a Parcel, which
 * CREATOR rebuilds through fromParcel.
 */
package com.ixlenia.ready.features.contentviewers.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import net.dean.jraw.models.Thumbnails;

public class Image extends Content implements Parcelable {

	public Image(String _url) {
		super(_url);
	}

	/**
	 * Copies only the URL, width and height; file size stays at whatever Content starts it with.
	 */
	public static Image fromJrawImage(Thumbnails.Image image) {
		Image convertedImage = new Image(image.getUrl());
		convertedImage.setWidth(image.getWidth());
		convertedImage.setHeight(image.getHeight());

		return convertedImage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeInt(getWidth());
		dest.writeInt(getHeight());
		dest.writeLong(getFileSize());
	}

	public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
		public Image createFromParcel(Parcel in) {
			return Image.fromParcel(in);
		}

		public Image[] newArray(int size) {
			return new Image[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel writes: URL string, width, height, then file size
	 * as a long. Changing one side without the other misreads every later field.
	 */
	private static Image fromParcel(Parcel in) {
		Image image = new Image(in.readString());
		image.setWidth(in.readInt());
		image.setHeight(in.readInt());
		image.setFileSize(in.readLong());
		return image;
	}
}
