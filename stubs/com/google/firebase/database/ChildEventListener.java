// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): child listener.
package com.google.firebase.database;

public interface ChildEventListener {

    /** A child was added; previousChildName is the key of the child before it, or null. */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    /** A child's value changed. */
    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    /** A child was removed; the snapshot holds its last value. */
    void onChildRemoved(DataSnapshot snapshot);

    /** A child moved in the order (the in-memory tree keeps key order, so this is never called). */
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
