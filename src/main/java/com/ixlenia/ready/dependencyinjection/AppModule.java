/*
 * Supplies application-wide objects derived from the ReadyApplication passed in at construction:
 * the application Context, a RemoteDebugger built from that context and the database helper, and
 * the ReadyThemeManager. The generated factories call these methods and reject null results.
 */
package com.ixlenia.ready.dependencyinjection;

import android.content.Context;

import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.debug.remotedebug.RemoteDebugger;
import com.ixlenia.ready.features.theme.ReadyThemeManager;

public class AppModule {
    private ReadyApplication application;

    public AppModule(ReadyApplication application) {
        this.application = application;
    }

    Context providesContext() {
        // Returns the application-level context rather than any activity's, so holders of it are
        // not tied to an activity's lifetime.
        return application.getApplicationContext();
    }

    RemoteDebugger providesRemoteDebugger(Context context, ReadySQLiteOpenHelper databaseHelper) {
        return new RemoteDebugger(context, databaseHelper);
    }

    ReadyThemeManager providesReadyThemeManager(Context context) {
        // initialize runs before getInstance on every call, so the manager gets a context before
        // the instance is handed out.
        ReadyThemeManager.initialize(context);
        return ReadyThemeManager.getInstance();
    }
}
