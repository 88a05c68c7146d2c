/*
 * Wraps the libGDX Preferences file named Sea as a lazily created singleton. saveBoolean and
 * loadBoolean put the static key prefix in front of each key, while saveString uses the key as
 * given. Every save flushes at once. Changing the prefix makes later calls read and write
 * different keys.
 */
package ru.fensadex.apps.sea.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class Settings {

    private static String keyPrefix = "no";

    public Preferences preferences;

    private static Settings instance = null;

    public static Settings getInstance() {
        if (null == instance) {
            instance = new Settings();
        }
        return instance;
    }

    public static void setKeyPrefix(String prefix) {
        keyPrefix = prefix;
    }

    public static String prefixed(String key) {
        return keyPrefix + key;
    }

    private Settings() {
        preferences = Gdx.app.getPreferences("Sea");
    }

    private boolean ready = true;

    /**
     * Flushes on each call, so every save is written to storage right away.
     */
    public final void saveString(String key, String value) {
        preferences.putString(key, value);
        preferences.flush();
    }

    public final void saveBoolean(String key, boolean value) {
        saveString(prefixed(key), String.valueOf(value));
    }

    /**
     * An empty stored value counts as true; any other text is true only if it reads true, ignoring
     * case.
     */
    public final boolean loadBoolean(String key) {
        String value = preferences.getString(prefixed(key));
        return value.equals("") || Boolean.parseBoolean(value);
    }
}
