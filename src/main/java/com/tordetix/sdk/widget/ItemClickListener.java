package com.tordetix.sdk.widget;

import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.bean.MenuItem;

/**
 * Takes the builder's item when the row is built, so a later setItem leaves this row's target as it was.
 */
class ItemClickListener implements View.OnClickListener {
    final ItemView.Builder builder;
    final MenuItem item;

    ItemClickListener(ItemView.Builder builder) {
        this.builder = builder;
        this.item = builder.item;
    }

    @Override
    public void onClick(View v) {
        RequestDispatcher.getInstance().openLayout(builder.context, item.target, null);
    }
}
