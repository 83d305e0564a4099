/*
 * Shows an untyped list of chat history items by creating a ChatPresenter over the data list that
 * was handed to the base adapter.
 */
package app.support.adapter;

import android.content.Context;

import app.accessibility.base.BaseListAdapter;
import app.accessibility.base.ItemPresenter;
import app.accessibility.presenter.ChatPresenter;

import java.util.List;

public class ChatHistoryAdapter extends BaseListAdapter {
    public ChatHistoryAdapter(Context mContext, List data) {
        super(mContext, data);
    }

    @Override
    public ItemPresenter createPresenter() {
        return new ChatPresenter(data);
    }
}
