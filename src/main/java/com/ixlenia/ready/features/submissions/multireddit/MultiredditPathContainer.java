/*
 * Names one multireddit by its name and owner's username, and turns that pair into and out of a
 * path string. fromPath parses a path into the pair and returns null on any malformed input.
 * getPath and getMultiReddit rebuild a path and a minimal site model from the pair. The pair is
 * written to and read from an Android Parcel in a fixed order so it can travel in intents and
 * fragment arguments. equals and hashCode compare both fields, which lets presenters and fragments
 * tell whether the target really changed.
 */
package com.ixlenia.ready.features.submissions.multireddit;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.ixlenia.ready.utils.ReadyUtils;
import com.ixlenia.utils.StringUtils;

import net.dean.jraw.models.MultiReddit;

/**
 * Holds the path to a multireddit
 * e.g. /user/user123/m/multiredditname/
 */
public class MultiredditPathContainer implements Parcelable {

    // region Members
    private String multiredditName;
    private String username;
    // endregion


    // region Lifecycle
    protected MultiredditPathContainer(Parcel in) {
        // Reads must follow the order writeToParcel uses: name first, then username.
        multiredditName = in.readString();
        username = in.readString();
    }

    public MultiredditPathContainer(String multiredditName, String username) {
        this.multiredditName = multiredditName;
        this.username = username;
    }

    public static MultiredditPathContainer fromPath(String multiredditPath) {
        try {
            // Traced on "/user/user123/m/multiredditname/": the part before "/m/" is
            // "/user/user123", the text after "user/" is "user123", and stripping slashes leaves
            // "user123". The part after "/m/" is "multiredditname/", which becomes
            // "multiredditname".
            String username = multiredditPath.split("/m/")[0].split("user/")[1].replace("/", "");
            String multiredditName = multiredditPath.split("/m/")[1].replace("/", "");

            // A path like "/user//m/x" splits without error, but it yields an empty username, so
            // it is rejected here too.
            if (StringUtils.isEmpty(username) || StringUtils.isEmpty(multiredditName)) {
                return null;
            }
            else {
                return new MultiredditPathContainer(multiredditName, username);
            }
        }
        catch (Exception e) {
            // A null path, or a path without "/m/" or "user/", throws while splitting and ends
            // here, so callers must handle a null result.
            return null;
        }
    }
    // endregion


    // region Getters
    public String getPath() {
        return ReadyUtils.buildMultiredditPath(multiredditName, username);
    }

    /**
     * The multireddit this path names, as the site's model, so its posts can be paged.
     */
    public MultiReddit getMultiReddit() {
        // The node carries only display_name and path, so any other field read from this model is
        // absent.
        return new MultiReddit(JsonNodeFactory.instance.objectNode()
                .put("display_name", multiredditName)
                .put("path", getPath()));
    }
    // endregion


    // region Getters
    public String getMultiredditName() {
        return multiredditName;
    }

    public String getUsername() {
        return username;
    }
    // endregion



    // region Parcelable
    public static final Creator<MultiredditPathContainer> CREATOR = new Creator<MultiredditPathContainer>() {
        @Override
        public MultiredditPathContainer createFromParcel(Parcel in) {
            return new MultiredditPathContainer(in);
        }

        @Override
        public MultiredditPathContainer[] newArray(int size) {
            return new MultiredditPathContainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which reads the name and then the
        // username.
        dest.writeString(multiredditName);
        dest.writeString(username);
    }
    // endregion


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiredditPathContainer that = (MultiredditPathContainer) o;

        // The null-safe comparison makes two containers with null names equal when their usernames
        // also match.
        if (getMultiredditName() != null ? !getMultiredditName().equals(that.getMultiredditName()) : that.getMultiredditName() != null) return false;
        return getUsername() != null ? getUsername().equals(that.getUsername()) : that.getUsername() == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 * nameHash + userHash, with null counting as 0, so it stays
        // consistent with equals.
        int result = getMultiredditName() != null ? getMultiredditName().hashCode() : 0;
        result = 31 * result + (getUsername() != null ? getUsername().hashCode() : 0);
        return result;
    }
}
