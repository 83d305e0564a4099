/*
 * Shows a list of strings in a PopupWindow under a form row, as wide as that row, and passes the
 * chosen item to the caller's listener. The popup is kept in a static field so that only one is
 * open at a time. showDropDown closes any earlier popup first, and the static dismissPopup can
 * close it from anywhere, including the item handler.
 */
package app.floatwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import app.login.ResourceUtil;

/**
 * List of choices (e.g. ID types) dropped under a form row. One popup is open at a time, so the
 * item listener can close it through dismissPopup().
 */
public class DropDownPopup {

    /**
     * The popup that is open now, or null; all instances share it.
     */
    public static PopupWindow popup;

    public final Activity activity;
    public final List<String> items;
    /**
     * Minimum row height in pixels; zero or less keeps the default row height.
     */
    public final int rowHeight;

    public DropDownPopup(Activity activity, List<String> items, int rowHeight) {
        this.activity = activity;
        this.items = items;
        this.rowHeight = rowHeight;
    }

    /**
     * Shows the list under anchorRow, as wide as it, with the label's current text selected; a
     * chosen item goes to the listener and moves the focus on to next.
     */
    public void showDropDown(LinearLayout anchorRow, TextView label, final EditText next, final AdapterView.OnItemClickListener listener) {
        dismissPopup();
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                if (rowHeight > 0) {
                    row.setMinimumHeight(rowHeight);
                }
                return row;
            }
        });
        listView.setDivider(new ColorDrawable(Color.rgb(214, 220, 222)));
        listView.setDividerHeight(1);
        listView.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_drop_list"));
        // Scrolls to the entry equal to the label's text; a text that is not in the list gives -1
        // and leaves the list at the top.
        int selected = items.indexOf(label.getText().toString());
        if (selected >= 0) {
            listView.setSelection(selected);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before the popup closes; after that, focus moves to
                // next when next is given.
                listener.onItemClick(parent, view, position, id);
                dismissPopup();
                if (next != null) {
                    next.requestFocus();
                }
            }
        });
        // The width is read from the anchor when the popup is shown, so the row must already be
        // laid out for the widths to match.
        popup = new PopupWindow(listView, anchorRow.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);
        // Together with the background drawable, this lets a touch outside the popup close it.
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchorRow);
    }

    /**
     * Closes the open popup and clears the field; with no popup open it does nothing.
     */
    public static void dismissPopup() {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
    }
}
