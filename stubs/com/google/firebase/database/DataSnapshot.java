// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): a copy of one node.
package com.google.firebase.database;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    /** getValue: a HashMap, ArrayList (for children keyed 0, 1, ...), String, Long, Double, Boolean or null. */
    public Object getValue() {
        return FirebaseDatabase.toJava(value);
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(getValue());
    }

    /** getKey: the last segment of the path, null at the root. */
    public String getKey() {
        return ref.getKey();
    }

    /** exists */
    public boolean exists() {
        return value != null;
    }

    /** getRef */
    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
