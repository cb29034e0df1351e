/*
 * Declares two string constants used as tag names, in the same String form that ContentLink tags
 * take.
 */
package com.ixlenia.ready.features.contentviewers.model;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ContentTags
{
    public static final String DASH = "dash"; 

    public static final String STREAMING = "streaming";
}
