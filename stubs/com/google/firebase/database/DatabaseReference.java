// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): a path in the tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** child: pathString may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** setValue: null, String, Boolean, a number, or a Map or List of these; null removes the node. */
    public Task<Void> setValue(Object value) {
        return database.write(path, value);
    }

    /** removeValue */
    public Task<Void> removeValue() {
        return database.write(path, null);
    }

    /** onDisconnect */
    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }

    /** addListenerForSingleValueEvent: the listener gets the value at this path once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    /** The listener gets every present child as added, then each later add, change and removal. */
    public void addChildEventListener(ChildEventListener listener) {
        database.addChildListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(path, listener);
    }

    String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
