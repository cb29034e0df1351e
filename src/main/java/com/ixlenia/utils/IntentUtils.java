package com.ixlenia.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents for handing a link, a text or a mail to other apps.
 */
public class IntentUtils {

    public static Intent createViewUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Opens the link in a browser app, even where an app (this one included) handles that link.
     */
    public static Intent createBrowserIntent(String url) {
        Intent intent = createViewUrlIntent(url);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setSelector(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER));
        return intent;
    }

    public static Intent createShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, null);
    }

    public static Intent createEmailIntent(String address) {
        return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
    }

    public static Intent createEmailIntent(String address, String subject) {
        Intent intent = createEmailIntent(address);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        return intent;
    }
}
