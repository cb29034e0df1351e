// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): writes made on disconnect.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Nothing ever disconnects from the in-memory tree, so a value set here is never written. */
public class OnDisconnect {

    OnDisconnect() {
    }

    /** setValue: the value to write once the client disconnects. */
    public Task<Void> setValue(Object value) {
        return Tasks.forResult(null);
    }
}
