/*
 * Builds the account management page: a vertical container holding three rows, each pairing an
 * action button with a description text, then hands the container to PageFrame.wrap for the final
 * view. Every button gets this page as its owner and the activity as both its context and its
 * activity. All three rows are built the same way, so adding a row means repeating the
 * holder-plus-text pattern and adding it to the container in display order.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tordetix.sdk.SdkConfig;

final class AccountManageView extends BasePage {

	AccountManageView() {
	}

	@Override
	public LinearLayout createContent(Activity activity) {
		LinearLayout container = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins are raw pixels, not dp, so this 15-pixel inset looks smaller on denser screens.
		layoutParams.setMargins(15, 15, 15, 15);
		container.setLayoutParams(layoutParams);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.LEFT);
		
		// This one LayoutParams instance is shared by all three rows, so changing it changes every
		// row at once.
		LayoutParams rawLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout rowLayout = new LinearLayout(activity);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setLayoutParams(rawLayoutParams);
		UnregisterButton unregisterBt = new UnregisterButton(this, activity, "注销账号", activity);
		
		LinearLayout bLayout = new LinearLayout(activity);
		// Both children of a row are MATCH_PARENT wide, so LinearLayout gives this weight-2 button
		// holder about one third of the row and the weight-1 text about two thirds.
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
		bLayout.setLayoutParams(lp);
		
		bLayout.addView(unregisterBt);
		TextView tv = new TextView(activity);
		tv.setText("注销当前账号，发送注销成功的通知，游戏应跳转到登陆界面。。。");
		// Pushes each description down by 5% of the screen height, e.g. a 1920 px tall screen
		// gives 96 px; it is computed once and reused for all three texts.
		int topMargin = (int) (0.05 * SdkConfig.deviceInfo.screenHeight);
		LayoutParams lp2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		lp2.setMargins(3, topMargin, 0, 0);
		tv.setLayoutParams(lp2);
		
		rowLayout.addView(bLayout);
		rowLayout.addView(tv);
		container.addView(rowLayout);
		
		LinearLayout rowLayout1 = new LinearLayout(activity);
		rowLayout1.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout1.setLayoutParams(rawLayoutParams);
		SwitchAccountButton switchAccountBt = new SwitchAccountButton(this, activity, "切换账号", activity);
		LinearLayout bLayout1 = new LinearLayout(activity);
		LayoutParams lp3 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
		bLayout1.setLayoutParams(lp3);
		bLayout1.addView(switchAccountBt);
		
		TextView tv1 = new TextView(activity);
		tv1.setText("弹出登陆框，切换账号成功后，发送注销成功通知。。。");
		LayoutParams lp4 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		lp4.setMargins(3, topMargin, 0, 0);
		tv1.setLayoutParams(lp4);
		
		rowLayout1.addView(bLayout1);
		rowLayout1.addView(tv1);
		container.addView(rowLayout1);
		
		LinearLayout rowLayout2 = new LinearLayout(activity);
		rowLayout2.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout2.setLayoutParams(rawLayoutParams);
		TestRecordButton testRecordBt = new TestRecordButton(this,activity,"测试记录",activity);
		LinearLayout bLayout2 = new LinearLayout(activity);
		LayoutParams lp5 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 2.0f);
		bLayout2.setLayoutParams(lp5);	
		bLayout2.addView(testRecordBt);
		TextView tv2 = new TextView(activity);
		tv2.setText("这是一段文文字描述。。。。。。");
		LayoutParams lp6 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
		lp6.setMargins(3, topMargin, 0, 0);
		tv2.setLayoutParams(lp6);
		rowLayout2.addView(bLayout2);
		rowLayout2.addView(tv2);
		container.addView(rowLayout2);
		return PageFrame.wrap(activity, container);
	}
}
