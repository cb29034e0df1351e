/*
 * Extends the plain preference row with a DiscreteSeekBar. Binding shows the title, summary and
 * icon through the parent, then loads the slider's range and value and wires its events back to
 * the SliderPreference. Moving the slider notifies the preference's optional listener, stores the
 * new value and applies it; tapping the row shows or hides the slider.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SliderPreference;
import com.ixlenia.utils.ViewUtils;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SliderPreferenceViewHolder extends PreferenceViewHolder {
    @BindView(R.id.preference_slider)
    DiscreteSeekBar discreteSeekBar;

    public SliderPreferenceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final SliderPreference sliderPreference) {
        super.bindData(sliderPreference);

        // The old listener is removed first, so setting the range and progress for this item
        // cannot reach the listener of whatever item this holder showed before.
        discreteSeekBar.setOnProgressChangeListener(null);
        // Min and max are set before progress so the value is placed within this item's own range,
        // e.g. min 0, max 10, value 7.
        discreteSeekBar.setMin(sliderPreference.getMinValue());
        discreteSeekBar.setMax(sliderPreference.getMaxValue());
        discreteSeekBar.setProgress(sliderPreference.getValue());
        discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The listener is notified before the value is stored, so while it runs the
                // preference still holds the previous value.
                if (sliderPreference.getListener() != null) {
                    sliderPreference.getListener().onSlideValueChanged(value);
                }

                sliderPreference.setValue(value);
                sliderPreference.apply();
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                if (sliderPreference.getListener() != null) {
                    sliderPreference.getListener().onStartSliding();
                }
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                if (sliderPreference.getListener() != null) {
                    sliderPreference.getListener().onStopSliding();
                }
            }
        });

        // Replaces the click listener set by super.bindData, so on a slider row a tap only toggles
        // the slider and never runs the preference's own click listener.
        layoutTouchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.toggleVisibility(discreteSeekBar);
            }
        });
    }
}
