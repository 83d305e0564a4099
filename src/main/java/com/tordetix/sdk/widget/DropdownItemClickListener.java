/*
 * Tap handler for a dropdown row. It copies the account's username, and its password when a
 * password field was given, into the edit fields and puts the cursor at the end of each. Then it
 * closes the popup. A JSON error is logged, and the popup is closed anyway.
 */
package com.tordetix.sdk.widget;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

class DropdownItemClickListener implements View.OnClickListener {

    final DropdownAdapter adapter;
    final int position;

    DropdownItemClickListener(DropdownAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            JSONObject clickitem = adapter.owner.items.get(position);
            String username = clickitem.getString("username");
            adapter.usernameEdit.setText(username);
            adapter.usernameEdit.setSelection(username.length());
            // A null password field means only the username is filled in.
            if (adapter.passwordEdit != null) {
                String password = adapter.owner.items.get(position).getString("password");
                adapter.passwordEdit.setText(password);
                adapter.passwordEdit.setSelection(password.length());
            }
        } catch (Exception e) {
            Log.e("YYSDK", "点击Item列表异常：", e);
        }
        // Runs after the try block, so the popup closes even when reading the entry failed.
        if (adapter.popup.isShowing())
            adapter.popup.dismiss();
    }
}
