// Stand-in for com.pixplicity.easyprefs.library.Prefs (not served by any registry), written from the
// app's calls: static getters and setters handed on to one SharedPreferences chosen by the builder.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class Prefs {
    private static SharedPreferences preferences;

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        if (preferences == null) {
            throw new IllegalStateException("Prefs has not been built; call Prefs.Builder().build() first");
        }
        return preferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs().getStringSet(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value) {
        // A copy, because SharedPreferences must not hold a set the caller may change later.
        prefs().edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    /** Chooses the preferences file: the app's default one, or the named one in the given mode. */
    public static final class Builder {
        private Context context;
        private int mode = Context.MODE_PRIVATE;
        private String prefsName;
        private boolean useDefaultSharedPreference;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean useDefaultSharedPreference) {
            this.useDefaultSharedPreference = useDefaultSharedPreference;
            return this;
        }

        public void build() {
            if (context == null) {
                throw new IllegalStateException("Prefs.Builder needs a context");
            }
            // The default file is the one PreferenceManager uses: "<package>_preferences", private.
            String name = useDefaultSharedPreference || prefsName == null
                    ? context.getPackageName() + "_preferences" : prefsName;
            int fileMode = useDefaultSharedPreference ? Context.MODE_PRIVATE : mode;
            preferences = context.getSharedPreferences(name, fileMode);
        }
    }
}
