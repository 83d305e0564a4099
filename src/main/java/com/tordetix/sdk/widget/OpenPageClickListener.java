/*
 * Opens the layout given by the holder's item target on click. The item is read at click time, so
 * replacing holder.item changes where a later click goes.
 */
package com.tordetix.sdk.widget;

import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.MenuItemView.ItemHolder;

class OpenPageClickListener implements View.OnClickListener{
    final ItemHolder holder;
    OpenPageClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RequestDispatcher.getInstance().openLayout(holder.context,holder.item.target,null);
    }
}
