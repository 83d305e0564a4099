/*
 * Theme values with fixed defaults and no setters, so every ThemeConfig holds the same values.
 */
package app.ui.helper;

/**
 * Colours and sizes of the title bar and links that ViewUtils builds; the title bar's colour is
 * the one ViewUtils falls back to.
 */
public class ThemeConfig {
    /**
     * Colours are ARGB ints with full alpha.
     */
    private int linkTextColor = 0xFF0070D0;
    private int titleTextColor = 0xFFFFFFFF;
    /**
     * Sizes are plain numbers; any scaling is left to the code that reads them.
     */
    private int titleTextSize = 17;
    private int backButtonWidth = 24;
    private int backButtonHeight = 24;
    private int titleBarColor = -16742704;

    public int getLinkTextColor() {
        return linkTextColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getBackButtonWidth() {
        return backButtonWidth;
    }

    public int getBackButtonHeight() {
        return backButtonHeight;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }
}
