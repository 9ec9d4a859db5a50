package com.landevex.real.metal.detector;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the detector's sound alarm setting in the app's SharedPreferences. With nothing saved yet
 * the alarm is on.
 */
public class SharedPreference {

    private static final String PREFS_NAME = "metal_detector";
    private static final String ALARAM = "alaram";

    private final SharedPreferences preferences;

    public SharedPreference(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveAlaram(boolean on) {
        preferences.edit().putBoolean(ALARAM, on).apply();
    }

    public boolean getAlaram() {
        return preferences.getBoolean(ALARAM, true);
    }
}
