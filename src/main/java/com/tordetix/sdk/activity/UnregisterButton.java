/*
 * Unregister button whose tap only shows a fixed toast; it keeps its owner page and activity in
 * private fields.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class UnregisterButton extends ActionButton {

	private Activity activity;
	private AccountManageView owner;

	UnregisterButton(AccountManageView owner, Context context,
			String text, Activity activity) {
		super(context, text);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This literal matches the label AccountManageView gives the button; it is not read from
		// the button's own text.
		ToastHelper.getInstance().show(activity, "注销账号");
	}
}
