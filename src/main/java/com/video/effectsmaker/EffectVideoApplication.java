package com.video.effectsmaker;

import android.app.Application;
import android.content.Context;

public class EffectVideoApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The application context, for code that has no activity at hand.
     */
    public static Context getContext() {
        return context;
    }
}
