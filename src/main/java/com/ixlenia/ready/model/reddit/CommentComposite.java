/*
 * Builds a comment from a JRAW Comment and carries it across Parcels by writing the whole object
 * as one Gson JSON string, which fromParcel reads back the same way.
 */
package com.ixlenia.ready.model.reddit;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import net.dean.jraw.models.Comment;

public class CommentComposite extends CommentForwarder implements Parcelable {

	public static CommentComposite fromJrawComment(Comment jrawComment){
		CommentComposite comment = new CommentComposite();
		comment.setFieldsWithJrawObject(jrawComment);
		return comment;
	}
	
	public static final Creator<CommentComposite> CREATOR =
			new Creator<CommentComposite>() {
                @Override
                public CommentComposite createFromParcel(Parcel in) {
                    return fromParcel(in);
                }

                @Override
                public CommentComposite[] newArray(int size) {
                    return new CommentComposite[size];
                }
            };

    protected static CommentComposite fromParcel(Parcel parcel){
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson sets fields by reflection, so each field in the class hierarchy goes through the
        // JSON string, and the string must be the one writeToParcel wrote.
        return gsonBuilder.create().fromJson(parcel.readString(), CommentComposite.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubmissionIdRaw(){
        // For an id like "t3_abc" this returns "abc"; an id without an underscore is returned
        // unchanged.
        if(getSubmissionId().contains("_")) {
            String[] splitId = getSubmissionId().split("_");
            return splitId[1];
        } else {
            return getSubmissionId();
        }
    }

    public boolean isFromOriginalPoster(){
        // Without a submission author there is nothing to compare against, so the answer is false.
        if(getSubmissionAuthor() == null){
            return false;
        }
        return getSubmissionAuthor().equals(getAuthor());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        parcel.writeString(gsonBuilder.create().toJson(this));
    }

}
