/*
 * When run, hands a TextView and a String, both fixed at construction, to a static
 * SubmissionWithCommentsFragment handler; no fragment instance is captured.
 */
package com.ixlenia.ready.features.submissionwithcomments;

import android.widget.TextView;

public final class TextStringRunnable implements Runnable {
    private final TextView arg$1;
    private final String arg$2;

    public TextStringRunnable(TextView textView, String str) {
        this.arg$1 = textView;
        this.arg$2 = str;
    }

    public void run() {
        // The TextView comes first and the string second, matching the constructor order.
        SubmissionWithCommentsFragment._lambda$eePo0OmqlhxZubRcXl_LkmWSM4A(this.arg$1, this.arg$2);
    }
}
