/*
 * Click listener that starts a guest login through RequestDispatcher on every tap, passing it the
 * Activity held by the ItemHolder it was built with.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.MenuItemView.ItemHolder;

class QuickRegisterClickListener implements View.OnClickListener{
    /**
     * Its context is cast and passed to guestLogin on each click.
     */
    final ItemHolder holder;
    QuickRegisterClickListener(ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // A context that is not an Activity makes the cast throw; the catch below only prints
            // that.
            RequestDispatcher.getInstance().guestLogin((Activity) holder.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
