/*
 * Base for the row binders that BaseListAdapter uses: a subclass names a layout for each position
 * and fills the row inflated from it, indexing the list it was built with.
 */
package app.accessibility.base;

import android.view.View;
import android.widget.TextView;

import app.accessibility.helper.ResHelper;

import java.util.List;

/** Binds the rows of one list: names each row's layout and fills its views. */
public abstract class ItemPresenter {
    protected final List data;

    public ItemPresenter(List data) {
        this.data = data;
    }

    /** The layout name of the row at the position. */
    public abstract String getLayout(int position);

    /**
     * Fills a view inflated from getLayout(position). The view may be reused from an earlier row
     * of the same layout, so every field shown must be set again.
     */
    public abstract void bind(View view, int position);

    /** Sets the text of the row's TextView with the id name. */
    protected void setText(View view, String idName, CharSequence text) {
        ((TextView) view.findViewById(ResHelper.getInstance().getViewId(view.getContext(), idName))).setText(text);
    }
}
