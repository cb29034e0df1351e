/*
 * Supplies the default SharedPreferences for a Context and the ReadySQLiteOpenHelper returned by
 * its getInstance method.
 */
package com.ixlenia.ready.dependencyinjection.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;

public class DataModule {

    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    ReadySQLiteOpenHelper provideReadySQLiteOpenHelper(Context context) {
        return ReadySQLiteOpenHelper.getInstance(context);
    }

}
