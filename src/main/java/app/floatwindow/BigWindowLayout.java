/*
 * Holds a shared flag that records whether the large floating panel is shown.
 */
package app.floatwindow;

import android.widget.LinearLayout;

/**
 * <p>
 * Module:大浮框
 * </p>
 */
public class BigWindowLayout extends LinearLayout {
   
    public static boolean bigWindowShown = false;
    protected BigWindowLayout() {
        super(null);
    }
}
