/*
 * Click handler for one adapter button: on tap it reads ButtonAdapter.listener at that moment and
 * passes the bound position and the button's type as a decimal string, e.g. type 2 becomes "2".
 */
package com.tordetix.nsdk.privacy;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final PrivacyButton button;
    final ButtonAdapter adapter;
    final int index;

    ButtonClickListener(ButtonAdapter adapter, PrivacyButton button, int index) {
        super();
        this.adapter = adapter;
        this.button = button;
        this.index = index;
    }


    @Override
    public void onClick(View v) {
        int type=button.getType();
        adapter.listener.onButtonSelected(index,String.valueOf(type));
    }
}
