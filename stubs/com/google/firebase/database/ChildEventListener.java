// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): child listener.
package com.google.firebase.database;

public interface ChildEventListener {

    /** A child was added; previousChildName is the key of the child before it, or null. */
    void b(DataSnapshot snapshot, String previousChildName);

    /** A child's value changed. */
    void c(DataSnapshot snapshot, String previousChildName);

    /** A child was removed; the snapshot holds its last value. */
    void a(DataSnapshot snapshot);

    /** A child moved in the order (the in-memory tree keeps key order, so this is never called). */
    void d(DataSnapshot snapshot, String previousChildName);

    void a(DatabaseError error);
}
