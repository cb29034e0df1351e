package com.ixlenia.ready.other.firebase.remotedatabase.model;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import timber.log.Timber;

/**
 * onChildAddedOrChanged is the only abstract method, so a lambda can implement this listener.
 */
public interface OnChildAddedOrChangedEventListener extends ChildEventListener {

    void onChildAddedOrChanged(DataSnapshot dataSnapshot, String s);

    // child added
    @Override
    default void b(DataSnapshot dataSnapshot, String s) {
        Timber.d("onChildAdded() " + dataSnapshot.toString());
        // Added and changed children share one callback; implementers cannot tell them apart.
        onChildAddedOrChanged(dataSnapshot, s);
    }

    // child changed
    @Override
    default void c(DataSnapshot dataSnapshot, String s) {
        Timber.d("onChildChanged() " + dataSnapshot.toString());
        onChildAddedOrChanged(dataSnapshot, s);
    }

    // child removed
    @Override
    default void a(DataSnapshot dataSnapshot) {
        // Removal only logs; implementers get no callback.
        Timber.d("onChildRemoved() " + dataSnapshot.toString());
    }

    // child moved
    @Override
    default void d(DataSnapshot dataSnapshot, String s) {
        // Moves only log as well.
        Timber.d("onChildMoved() " + dataSnapshot.toString());
    }

    @Override
    default void a(DatabaseError databaseError) {
        // Cancellation is logged and not passed on.
        Timber.w("onCancelled(): " + databaseError.b());
    }

}
