/*
 * Binds one switch row of a preference list: the base class binds the shared row fields, then the
 * switch is set to the stored state and each toggle is routed through the preference. A toggle
 * goes either to an overriding listener or, if none is set, gets saved and then reported to the
 * regular listener. Tapping anywhere in the row's touch container toggles the switch and so takes
 * the same path.
 */
package com.ixlenia.ready.view.customviews.settings.adapter;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.ready.view.customviews.settings.models.preferences.SwitchPreference;

public class SwitchPreferenceViewHolder extends PreferenceViewHolder {
    @BindView(R.id.preference_switch) SwitchCompat switchCompat;

    public SwitchPreferenceViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final SwitchPreference preference) {
        super.bindData(preference);

        Context context = titleTextView.getContext();

        // Removing the old listener before setChecked keeps a recycled holder from running the
        // previous preference's listener, or saving its state, when the switch is set for the new
        // preference.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(preference.getState());
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When an override is present, the state is neither stored nor applied here, and
                // the regular listener is not called.
                if (preference.getOverridingOnCheckedChangeListener() != null) {
                    preference.getOverridingOnCheckedChangeListener().onCheckedChanged(buttonView, isChecked);
                }else{
                    preference.setState(isChecked);
                    preference.apply();
                    if (preference.getOnCheckedChangeListener() != null) {
                        preference.getOnCheckedChangeListener().onCheckedChanged(buttonView, isChecked);
                    }
                }
            }
        });
        layoutTouchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCompat.toggle();
            }
        });
    }
}
