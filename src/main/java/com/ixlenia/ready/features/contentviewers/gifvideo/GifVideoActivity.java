/*
 * Hosts a GifVideoFragment, carrying the content link, start time and optional display settings in
 * intent extras that createFragment reads back. onCreate requests content transitions before
 * super.onCreate, sets the layout, and adds the fragment only on a fresh start. On a restore, the
 * fragment manager's restored fragment is kept. Back presses reach listening fragments before the
 * activity. The default activity transition animation is turned off both when the theme is applied
 * and on navigation.
 */
package com.ixlenia.ready.features.contentviewers.gifvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ReadyActivity;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.ready.utils.GsonUtils;
import com.ixlenia.ready.view.interfaces.OnBackPressedListener;
import com.ixlenia.utils.AndroidUtils;

import java.util.List;

public class GifVideoActivity extends ReadyActivity {

    public static Intent createIntent(Context context, ContentLink contentLink) {
        // No tint extra is set here, so createFragment falls back to a tint of Integer.MAX_VALUE.
        return createIntentWithStartTime(context, contentLink, 0);
    }

    public static Intent createIntentWithStartTime(Context context, ContentLink contentLink, long playableContentStartTime) {
        Intent intent = new Intent(context, GifVideoActivity.class);
        // These extra keys must match the ones read in createFragment.
        intent.putExtra("bundle_key_content_link", contentLink);
        intent.putExtra("bundle_key_playable_content_start_time", playableContentStartTime);
        return intent;
    }

    /**
     * imageViewInfo is stored as a JSON string via GsonUtils, so any reader must parse it back
     * with Gson rather than read a Parcelable.
     */
    public static Intent createIntentWithOptions(Context context,
                                                 ContentLink contentLink,
                                                 long playableContentStartTime,
                                                 int tintColor,
                                                 ImageViewInfo imageViewInfo,
                                                 boolean showCollapseExitAnim) {
        Intent intent = new Intent(context, GifVideoActivity.class);
        intent.putExtra("bundle_key_content_link", contentLink);
        intent.putExtra("bundle_key_playable_content_start_time", playableContentStartTime);
        intent.putExtra("bundle_key_tint_color", tintColor);
        intent.putExtra("bundle_key_image_view_info", GsonUtils.toJson(imageViewInfo));
        intent.putExtra("bundle_key_should_show_collapse_exit_anim", showCollapseExitAnim);
        return intent;
    }

    @Override
    protected void applyAppTheme() {
        // Passing 0 for both enter and exit animations turns off the default activity transition
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void setToolbarClickListener() {
    }

    @Override
    protected void onNavigated() {
        overridePendingTransition(0, 0);
    }

    /**
     * Lets every attached fragment that listens for back presses handle it before the activity does.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // If the fragment manager returns null, the fragment loop is skipped and only the
        // activity's own back handling runs.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof OnBackPressedListener) {
                    ((OnBackPressedListener) fragment).onBackPressed();
                }
            }
        }

        // This always runs after the fragments are notified. A fragment's onBackPressed returns
        // nothing, so it can react to back but cannot cancel it.
        super.onBackPressed();
    }

    public Fragment createFragment() {
        // getExtras() is non-null for intents built by the create methods, since each one puts
        // extras. A missing start time reads as 0 and a missing tint as Integer.MAX_VALUE.
        return GifVideoFragment.newInstance((ContentLink) getIntent().getExtras().getParcelable("bundle_key_content_link"),
                getIntent().getExtras().getLong("bundle_key_playable_content_start_time"),
                getIntent().getExtras().getInt("bundle_key_tint_color", Integer.MAX_VALUE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        // requestFeature must be called before any content is added, or Android throws, which is
        // why it comes before super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        // On recreation the fragment manager restores the earlier fragment, and replacing it again
        // would throw away its state.
        if (savedInstanceState == null) {
            AndroidUtils.replaceFragment(this, createFragment(), R.id.content_framelayout);
        }
    }
}
