/*
 * Shows one onboarding slide: a title, a description and an image over a colored background.
 * newInstance packs the four values into the arguments Bundle, the getters read them back by key,
 * and onCreateView inflates the layout, lets ButterKnife fill the view fields, then applies the
 * values.
 */
package com.ixlenia.ready.features.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;

public class IntroFragment extends Fragment {

    /**
     * All values go into the arguments Bundle, so they survive the system recreating the fragment.
     * Build the fragment here: the getters read these keys, and getArguments() is null for an
     * instance made any other way.
     */
    public static IntroFragment newInstance(String title, String description, int imageResId, int backgroundColor) {
        IntroFragment introFragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_title", title);
        args.putString("bundle_key_description", description);
        args.putInt("bundle_key_image", imageResId);
        args.putInt("bundle_key_background_color", backgroundColor);
        introFragment.setArguments(args);
        return introFragment;
    }

    public String getTitle() {
        return getArguments().getString("bundle_key_title");
    }

    public String getDescription() {
        return getArguments().getString("bundle_key_description");
    }

    public int getImageResId() {
        return getArguments().getInt("bundle_key_image");
    }

    public int getBackgroundColor() {
        return getArguments().getInt("bundle_key_background_color");
    }

    @BindView(R.id.fragment_container)
    View fragmentContainer;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.description)
    TextView descriptionTextView;
    @BindView(R.id.image)
    ImageView imageImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_intro_custom, container, false);
        ButterKnife.bind(this, view);
        // getBackgroundColor() and getImageResId() hold resource ids, so they are resolved against
        // the activity here; passing a raw color value instead would fail resource lookup.
        fragmentContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), getBackgroundColor()));
        titleTextView.setText(getTitle());
        descriptionTextView.setText(getDescription());
        imageImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), getImageResId()));
        return view;
    }
}
