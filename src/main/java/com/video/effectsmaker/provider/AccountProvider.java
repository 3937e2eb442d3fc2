/*
 * Lazily creates one object that holds the package-named private SharedPreferences file, which
 * callers use through its public field.
 */
package com.video.effectsmaker.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one instance over the app's SharedPreferences.
 */
public class AccountProvider {
    private static AccountProvider sharedInstance;
    public final SharedPreferences sharedPreferences;

    private AccountProvider(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized AccountProvider sharedClass(Context context) {
        if (sharedInstance == null) {
            // The application context is kept, so the singleton holds no activity, and
            // synchronized stops racing first calls from making a second instance.
            sharedInstance = new AccountProvider(context.getApplicationContext());
        }
        return sharedInstance;
    }
}
