/*
 * Supplies a GenericPresenter, built over the base adapter's data list, as the item presenter for
 * an untyped list.
 */
package app.support.adapter;

import android.content.Context;

import app.accessibility.base.BaseListAdapter;
import app.accessibility.base.ItemPresenter;
import app.accessibility.presenter.GenericPresenter;

import java.util.List;

public class GenericAdapter extends BaseListAdapter {
    public GenericAdapter(Context mContext, List data) {
        super(mContext, data);
    }

    @Override
    public ItemPresenter createPresenter() {
        return new GenericPresenter(data);
    }
}
