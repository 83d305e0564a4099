/*
 * Test-record button whose tap only shows a fixed toast; it keeps the owner page and the activity
 * it was built with.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.ToastHelper;

class TestRecordButton extends ActionButton {

	final Activity activity;
	final AccountManageView owner;

	TestRecordButton(AccountManageView owner, Context context,String text, Activity activity){
		super(context, text);
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The toast text is a literal that matches the label AccountManageView passes in.
		ToastHelper.getInstance().show(activity, "测试记录");
	}

}
