/*
 * Shows any item as one line of String.valueOf text in one row layout, so a null item reads as
 * "null".
 */
package app.accessibility.presenter;

import android.view.View;

import app.accessibility.base.ItemPresenter;

import java.util.List;

/** Any list: one line of text a row. */
public class GenericPresenter extends ItemPresenter {
    public GenericPresenter(List data) {
        super(data);
    }

    @Override
    public String getLayout(int position) {
        return "yhcssdk_spiner_item_layout";
    }

    @Override
    public void bind(View view, int position) {
        setText(view, "yhcssdk_selected_tv", String.valueOf(data.get(position)));
    }
}
