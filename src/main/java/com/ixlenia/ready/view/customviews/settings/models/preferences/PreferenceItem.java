/*
 * Marker type with no members, implemented by Preference.
 */
package com.ixlenia.ready.view.customviews.settings.models.preferences;

public interface PreferenceItem {
}
