/*
 * Keeps one ThemeConfig for the whole process behind a synchronized singleton, so every caller
 * gets the same config object.
 */
package app.ui.core;

import android.content.Context;

import app.ui.helper.ThemeConfig;

/**
 * Holds the one theme that the carrier sign-in screens' title bars and links are drawn with.
 */
public class ThemeManager {
    private static ThemeManager instance;
    private final ThemeConfig themeConfig = new ThemeConfig();

    /**
     * The context is not used; the first call creates the instance.
     */
    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }
}
