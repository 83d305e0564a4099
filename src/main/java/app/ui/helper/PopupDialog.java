/*
 * A plain Dialog subclass that adds nothing beyond its constructor.
 */
package app.ui.helper;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that a link in ViewUtils' clickable text shows.
 */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }
}
