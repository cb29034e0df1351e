/*
 * Full-screen image viewer screen. Callers build its Intent through one of the two static factory
 * methods. onCreate then reads the content link extra back, wraps it in an ImageFragment and
 * places that fragment in the content frame layout. The theme hooks are left empty, so this screen
 * neither applies the app theme nor listens for theme changes.
 */
package com.ixlenia.ready.features.contentviewers.image;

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
import com.ixlenia.utils.AndroidUtils;

public class ImageActivity extends ReadyActivity {

    public static Intent createIntent(Context context, ContentLink contentLink) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("bundle_key_content_link", contentLink);
        return intent;
    }

    /**
     * Besides the link, this stores the view info as a JSON string through GsonUtils and a flag
     * for the collapse exit animation; createFragment reads only the link extra.
     */
    public static Intent createIntentWithViewInfo(Context context, ContentLink contentLink,
            ImageViewInfo imageViewInfo, boolean shouldShowCollapseExitAnim) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("bundle_key_content_link", contentLink);
        intent.putExtra("bundle_key_image_view_info",
                GsonUtils.toJson(imageViewInfo));
        intent.putExtra("bundle_key_should_show_collapse_exit_anim",
                shouldShowCollapseExitAnim);
        return intent;
    }

    @Override
    protected void applyAppTheme() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_image;
    }

    public Fragment createFragment() {
        // The key must match the one written by both factory methods, or the fragment receives
        // null.
        ContentLink contentLink = getIntent().getParcelableExtra("bundle_key_content_link");
        return ImageFragment.newInstance(contentLink);
    }

    @Override
    protected void registerThemeChangeListener() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Content transitions have to be requested before the content is set.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        setContentView(getContentLayoutId());

        // Runs only on first creation; after a configuration change the fragment manager restores
        // the existing fragment, so adding another would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            AndroidUtils.replaceFragment(this,
                    fragment, R.id.content_framelayout);
        }
    }
}
