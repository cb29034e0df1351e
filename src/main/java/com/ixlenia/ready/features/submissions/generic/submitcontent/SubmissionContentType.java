/*
 * Lists the three kinds of content the submit screen can post.
 */
package com.ixlenia.ready.features.submissions.generic.submitcontent;

public enum SubmissionContentType {
    TEXT,
    LINK,
    IMAGE
}
