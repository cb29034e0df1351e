/*
 * Takes an album link from the intent, fetches the album's images once in onCreate and fills a
 * list that a fragment pager adapter reads by position. The adapter is set before the fetch, so it
 * shows no pages until the callback appends the images and calls notifyDataSetChanged. Page
 * changes set the title to "page / count", and a posted runnable does the same for the page the
 * pager opens on. The fetch subscription is handed to SafeUtils for disposal in onDestroy.
 */
package com.ixlenia.ready.features.contentviewers.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.api.imgur.model.ImgurImage;
import com.ixlenia.ready.base.ViewPagerActivity;
import com.ixlenia.ready.features.contentviewers.gifvideo.GifVideoFragment;
import com.ixlenia.ready.features.contentviewers.image.ImageFragment;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;
import com.ixlenia.ready.model.ImageViewInfo;
import com.ixlenia.utils.SafeUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Shows the images of an album, one page each: images in an ImageFragment, animated ones in a
 * GifVideoFragment. The progress bar shows while the album's images are fetched.
 */
public class CollectionActivity extends ViewPagerActivity {
    /**
     * Filled by the generated view binding; the album callbacks show it while fetching and hide it
     * on success and on failure.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Filled only by the album callback, in the order the album returns its images, and read by
     * position for pages and for the title. It starts empty, so the pager shows no pages before
     * the fetch ends.
     */
    private final List<ContentLink> images = new ArrayList<>();
    private Disposable albumDisposable;

    public static Intent createIntent(Context context, ContentLink contentLink, ImageViewInfo imageViewInfo) {
        // The overload without a tint passes Integer.MAX_VALUE, the same value getItem falls back
        // to when the extra is missing.
        return createIntent(context, contentLink, imageViewInfo, Integer.MAX_VALUE);
    }

    /**
     * The tint colours the animated pages' player as in GifVideoActivity (Integer.MAX_VALUE: none).
     * The view info of the tapped thumbnail is not used: the album opens without a shared element
     * transition.
     */
    public static Intent createIntent(Context context, ContentLink contentLink, ImageViewInfo imageViewInfo, int tintColor) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("bundle_key_content_link", contentLink);
        intent.putExtra("bundle_key_tint_color", tintColor);
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void setupPagerAdapter() {
        super.setupPagerAdapter();
        getViewPager().setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                ContentLink image = images.get(position);
                // Animated images get the video fragment, with 0 as its second argument and the
                // tint from the intent; every other image gets the still image fragment.
                if (image.getContentType().isAnimated()) {
                    return GifVideoFragment.newInstance(image, 0, getIntent().getIntExtra("bundle_key_tint_color", Integer.MAX_VALUE));
                }
                return ImageFragment.newInstance(image);
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: on the third page of a 5-image album, position 2 gives the title "3 /
                // 5".
                setTitle((position + 1) + " / " + images.size());
            }
        };
        getViewPager().addOnPageChangeListener(pageChangeListener);

        // The album id is taken from the link's formatted url through ImgurUtils, and the bar is
        // shown before the request starts.
        ContentLink album = getIntent().getParcelableExtra("bundle_key_content_link");
        progressBar.setVisibility(View.VISIBLE);
        albumDisposable = imgurApi.getAlbumImages(ImgurUtils.getAlbumId(album.getFormattedUrl())).subscribe(albumImages -> {
            for (ImgurImage albumImage : albumImages) {
                images.add(ContentLink.fromImgurImage(albumImage));
            }
            progressBar.setVisibility(View.GONE);
            // Called only after every image is appended, so the adapter reads the full count in
            // one pass instead of starting from an empty list.
            getViewPager().getAdapter().notifyDataSetChanged();
            // The pager reports no selection for the page it opens on.
            getViewPager().post(new CollectionActivityPageRunnable(this, pageChangeListener));
        }, throwable -> {
            // On failure the bar hides and the pager stays empty; the error is only logged.
            Timber.e(throwable, "Could not load album " + album.getFormattedUrl());
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onDestroy() {
        // The album subscription is handed to SafeUtils for disposal before super.onDestroy runs,
        // so a late result should not reach the views of a finished activity.
        SafeUtils.disposeSafely(albumDisposable);
        super.onDestroy();
    }

    /**
     * Passes the pager's current item to the listener as if it had just been selected. For the
     * listener built in onCreate, this sets the title for a page that never raised a selection
     * event.
     */
    static void notifyPageSelected(CollectionActivity activity, ViewPager.OnPageChangeListener pageChangeListener) {
        pageChangeListener.onPageSelected(activity.getViewPager().getCurrentItem());
    }
}
