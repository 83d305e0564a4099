package com.tordetix.sdk.activity;

import android.view.View;

/**
 * The card values of the card-pay page: the fixed values (shown unless the player types another) and where their
 * radio images are.
 */
final class PayOptionsHolder {
    View fixedAmountView;
    String imagePath = "yhsdk/images/";
}
