/*
 * Switch-account button that relaunches the SDK activity with the switch-account layout and then
 * closes the current screen.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class SwitchAccountButton extends ActionButton {

	final Activity activity;
	final AccountManageView owner;

	SwitchAccountButton(AccountManageView owner, Context context, String text, Activity activity){
		super(context, text);
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ToastHelper.getInstance().show(activity, "切换账号");
		// Stores this activity as the dispatcher's shared context before the new screen starts.
		RequestDispatcher.getInstance().context = activity;
		Intent intent = new Intent(activity, YhSDKActivity.class);
		intent.putExtra("layoutId", ActivityId.SWITCH_ACCOUNT_ACTIVITY.toString());
		// Starts the new screen with request code 101, then finishes this activity so it leaves
		// the back stack.
		activity.startActivityForResult(intent, 101);
		activity.finish();
	}

}
