/*
 * Adds the seek bar lookup to the plain preference row binding, so a slider holder gets all parent
 * fields plus discreteSeekBar.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.ixlenia.ready.R;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SliderPreferenceViewHolder_ViewBinding extends PreferenceViewHolder_ViewBinding {
    private SliderPreferenceViewHolder target;

    public SliderPreferenceViewHolder_ViewBinding(SliderPreferenceViewHolder target, View source) {
        // The parent binds the shared fields first; this class then finds the slider.
        super(target, source);
        this.target = target;

        target.discreteSeekBar = Utils.findRequiredViewAsType(source, R.id.preference_slider, "field 'discreteSeekBar'", DiscreteSeekBar.class);
    }

    @Override
    public void unbind() {
        SliderPreferenceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The slider field is cleared before the parent clears the shared ones, and a repeated
        // call throws before it reaches the parent.
        target.discreteSeekBar = null;

        super.unbind();
    }
}
