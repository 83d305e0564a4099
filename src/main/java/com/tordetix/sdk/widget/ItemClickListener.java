package com.tordetix.sdk.widget;

import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;

/**
 * Reads item from the builder at click time rather than at build time, so the latest setItem value
 * wins.
 */
class ItemClickListener implements View.OnClickListener {
    final ItemView.Builder builder;

    ItemClickListener(ItemView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        RequestDispatcher.getInstance().openLayout(builder.context, builder.item.target, null);
    }
}
