package com.ixlenia.ready.features.jraw;

import android.content.Context;
import android.content.SharedPreferences;

import net.dean.jraw.auth.TokenStore;

/**
 * Keeps JRAW's refresh tokens and last user in a SharedPreferences file of their own, so that
 * signed-in users stay signed in across restarts.
 */
public class AndroidTokenStore implements TokenStore {
    private final Context context;

    public AndroidTokenStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharedPreferences getTokenPreferences(Context context) {
        return context.getSharedPreferences("jraw_tokens", Context.MODE_PRIVATE);
    }

    @Override
    public String readToken(String key) {
        return getTokenPreferences(context).getString(key, null);
    }

    @Override
    public void writeToken(String key, String token) {
        if (token == null) {
            getTokenPreferences(context).edit().remove(key).apply();
        } else {
            getTokenPreferences(context).edit().putString(key, token).apply();
        }
    }
}
