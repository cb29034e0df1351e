// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served): listener error.
package com.google.firebase.database;

/** The in-memory tree refuses nothing, so no listener is ever cancelled with one of these. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getMessage() {
        return message;
    }

    public Exception toException() {
        return new RuntimeException(message);
    }
}
