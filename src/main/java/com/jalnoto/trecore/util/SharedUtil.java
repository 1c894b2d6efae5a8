/*
 * A lazily built singleton over the private preference file "trecore", with string get and put
 * plus named accessors for the account username and uuid.
 */
package com.jalnoto.trecore.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Key-value settings kept in the app's SharedPreferences. */
public class SharedUtil {

    private static final String KEY_USERNAME = "account_username";
    private static final String KEY_UUID = "account_uuid";
    private static SharedUtil sInstance;
    private final SharedPreferences mPrefs;

    private SharedUtil(Context context) {
        // Uses the application context, so the singleton does not hold on to whichever activity
        // first called get.
        mPrefs = context.getApplicationContext().getSharedPreferences("trecore", Context.MODE_PRIVATE);
    }

    public static synchronized SharedUtil get(Context context) {
        if (sInstance == null) {
            // Only the first call's context is used; later contexts are ignored.
            sInstance = new SharedUtil(context);
        }
        return sInstance;
    }

    public String getString(String key) {
        // Null when the key is absent.
        return mPrefs.getString(key, null);
    }

    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread; putting a null value removes the key,
        // which doLogout relies on.
        mPrefs.edit().putString(key, value).commit();
    }

    public String getAccountUsername() {
        return getString(KEY_USERNAME);
    }

    public void setAccountUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    public String getAccountUUID() {
        return getString(KEY_UUID);
    }

    public void setAccountUUID(String uuid) {
        putString(KEY_UUID, uuid);
    }
}
