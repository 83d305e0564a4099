/*
 * Shows a list of strings by creating a StringListPresenter over the data list that was handed to
 * the base adapter.
 */
package app.support.adapter;

import android.content.Context;

import app.accessibility.base.BaseListAdapter;
import app.accessibility.base.ItemPresenter;
import app.accessibility.presenter.StringListPresenter;

import java.util.List;

/**
 *
 * 创建一个字符串集合的 适配器
 */
public class StringListAdapter extends BaseListAdapter {
    public StringListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public ItemPresenter createPresenter() {
        return new StringListPresenter(data);
    }
}
