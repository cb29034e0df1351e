/*
 * Folds Firebase child events into one callback: implementers write onChildAddedOrChanged, which
 * the default onChildAdded and onChildChanged both call after logging, while removals, moves and
 * cancellation are only logged.
 */
package com.ixlenia.ready.other.firebase.remotedatabase.model;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import timber.log.Timber;

public interface OnChildAddedOrChangedEventListener extends ChildEventListener {

    /**
     * previousChildName is passed through unchanged from whichever event fired; Firebase gives
     * null for the first child in order.
     */
    void onChildAddedOrChanged(DataSnapshot dataSnapshot, String previousChildName);

    // child added
    @Override
    default void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
        Timber.d("onChildAdded() " + dataSnapshot.toString());
        onChildAddedOrChanged(dataSnapshot, previousChildName);
    }

    // child changed
    @Override
    default void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
        Timber.d("onChildChanged() " + dataSnapshot.toString());
        onChildAddedOrChanged(dataSnapshot, previousChildName);
    }

    // child removed
    @Override
    default void onChildRemoved(DataSnapshot dataSnapshot) {
        Timber.d("onChildRemoved() " + dataSnapshot.toString());
    }

    // child moved
    @Override
    default void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
        Timber.d("onChildMoved() " + dataSnapshot.toString());
    }

    @Override
    default void onCancelled(DatabaseError databaseError) {
        // A cancelled listener only produces a warning here, so implementers that must react to
        // cancellation have to override this.
        Timber.w("onCancelled(): " + databaseError.getMessage());
    }

}
