/*
 * Reports a database value as a boolean, substituting the constructor's default when the read
 * fails or is cancelled.
 */
package com.ixlenia.ready.other.firebase.remotedatabase.model;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import timber.log.Timber;

public abstract class DefaultOnErrorBooleanValueEventListener implements ValueEventListener {
    private boolean defaultValue;

    public DefaultOnErrorBooleanValueEventListener(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        try {
            // A missing value yields a null Boolean whose unboxing throws, and a non-boolean value
            // makes getValue throw, so both reach the default; an exception thrown by
            // onBooleanValue itself also lands here, which calls it a second time with the
            // default.
            onBooleanValue(dataSnapshot.getValue(Boolean.class));
        } catch (Exception e) {
            Timber.v(e, "");
            onBooleanValue(defaultValue);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Timber.v(databaseError.toException(), "");
        onBooleanValue(defaultValue);
    }

    public abstract void onBooleanValue(boolean value);

}
