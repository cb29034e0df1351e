/*
 * View holder for a release header. It shows "Version " followed by the version name and, when the
 * timestamp is positive, the date in the default locale's long format.
 */
package com.ixlenia.ready.features.changelog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ReleaseHeaderItemViewHolder extends RecyclerView.ViewHolder {

    //region Views
    @BindView(R.id.version_name_textview)
    TextView versionNameTextView;
    @BindView(R.id.date_textview)
    TextView dateTextView;
    //endregion

    public ReleaseHeaderItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindRelease(Release release) {
        versionNameTextView.setText("Version " + release.getVersionName());
        // A zero or negative timestamp means no date. The text is cleared in that case, so a
        // recycled header doesn't keep an older date.
        if (release.getTimestamp() > 0) {
            Date timestamp = new Date();
            // Date.setTime reads the value as milliseconds since the epoch.
            timestamp.setTime(release.getTimestamp());
            java.text.DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());

            // The formatted date is prefixed with two spaces.
            dateTextView.setText("  " + dateFormat.format(timestamp));
        } else {
            dateTextView.setText("");
        }
    }
}
