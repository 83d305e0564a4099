/*
 * Opens the pay screen for one order when its view is clicked, unless the owning page reports that
 * it is busy. The order fields are fixed at construction and copied into a string map, which
 * RequestDispatcher receives with ActivityId.PAY_ACTIVITY.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.RequestDispatcher;

import java.util.HashMap;
import java.util.Map;

class PayClickListener implements View.OnClickListener {

    final CardPayPage owner;
    
    final String orderId;
    
    final String uid;
    
    final int price;
    
    final String gameName;
    
    final String goodsName;
    
    final Activity activity;
    
    PayClickListener(CardPayPage owner, String orderId, String uid,
            int price, String gameName, String goodsName, Activity activity) {
        this.owner = owner;
        this.orderId = orderId;
        this.uid = uid;
        this.price = price;
        this.gameName = gameName;
        this.goodsName = goodsName;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        // A click made while busy is dropped, not queued, so the user must tap again.
        if (owner.isBusy()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cpOrderId", orderId);
        params.put("uid", uid);
        // Every map value must be a string, so the price goes as its decimal text: 600 becomes
        // "600".
        params.put("price", price + "");
        params.put("gameName", gameName);
        params.put("goodsName", goodsName);
        RequestDispatcher.getInstance().openLayout(activity, ActivityId.PAY_ACTIVITY, params);
    }
    
}
