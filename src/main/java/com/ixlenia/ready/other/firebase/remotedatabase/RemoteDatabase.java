/*
 * Builds Firebase Realtime Database references for fixed paths on the default FirebaseDatabase
 * instance, and every getter routes through getReference.
 */
package com.ixlenia.ready.other.firebase.remotedatabase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class RemoteDatabase {

    public static DatabaseReference getStartupMessagesReference() {
        return getReference("startup_messages");
    }

    /**
     * Paths are relative to the database root, and a slash-separated string reaches nested
     * children.
     */
    public static DatabaseReference getReference(String string) {
        return FirebaseDatabase.getInstance().getReference(string);
    }

    public static DatabaseReference getPinnedSubmissionReference() {
        return getReference("pinned_submission");
    }

    public static DatabaseReference getRemoteDebugReference(String deviceToken) {
        // Each device token gets its own child, e.g. token "t1" gives "remote_debug/t1", and
        // getRemoteDebugPrefsReference adds "/prefs" below that same child.
        return getReference("remote_debug/" + deviceToken);
    }

    public static DatabaseReference getPendingActionsConfigReference() {
        return getReference("configs/should_execute_pending_actions");
    }

    public static DatabaseReference getRemoteDebugPrefsReference(String deviceToken) {
        return getReference("remote_debug/" + deviceToken + "/prefs");
    }

    public static DatabaseReference getConfigPrefsReference() {
        return getReference("configs/prefs");
    }

}
