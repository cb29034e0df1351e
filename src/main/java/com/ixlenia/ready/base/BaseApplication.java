/*
 * Application entry point that, on creation, plants a Timber debug tree, marks logging as set up
 * and then runs the preference migration. The static initialized flag is true between
 * prepareStartup and resetLogging.
 */
package com.ixlenia.ready.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.ixlenia.ready.features.settings.ReadyPrefs;

import timber.log.Timber;

public class BaseApplication extends MultiDexApplication {

    private static boolean initialized;

    // Resets the stored flag whenever the saved build time differs from this build's
    private void migratePreferences(){
        // The same literal is compared and then written, so after the first launch this branch is
        // skipped until the literal changes.
        if(ReadyPrefs.getSavedBuildTime(getApplicationContext()) != 1567038454207L){
            ReadyPrefs.setSavedBuildTime(getApplicationContext(), 1567038454207L);
            ReadyPrefs.setIsNewBuildEventConsumed(getApplicationContext(), false);
        }
    }

    /**
     * Each call plants another DebugTree, while resetLogging uproots every tree and clears the
     * flag.
     */
    public static void prepareStartup() {
        Timber.plant(new Timber.DebugTree());
        initialized = true;
    }

    public static void resetLogging() {

        initialized = false;
        Timber.uprootAll();
    }

    public static boolean isInitialized() {
        return initialized;
    }


    public Context getAppContext(){
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BaseApplication.prepareStartup();

        migratePreferences();
    }
}
