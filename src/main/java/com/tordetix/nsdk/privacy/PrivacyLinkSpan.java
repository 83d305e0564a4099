/*
 * Clickable text span that opens a WebPrivacyDialog showing its title and content in a transparent
 * window without a title bar.
 */
package com.tordetix.nsdk.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;

import com.tordetix.nsdk.C;

public class PrivacyLinkSpan extends ClickableSpan {

	private String title;                       //弹出对话框的标题
	private String content;                     //弹出对话框的内容
	private Activity activity;

	public PrivacyLinkSpan(Activity activity, String title, String content) {
		super();
		this.activity = activity;
		this.title = title;
		this.content = content;
	}

	@Override
	public void onClick(View widget) {

		// Clears the shared C.isFinish flag before the dialog opens.
		C.isFinish=false;

		WebPrivacyDialog dialog = new WebPrivacyDialog(activity, title, content);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(Color.parseColor("#00000000"));
		// #00000000 has zero alpha, so the window background itself draws nothing.
		dialog.getWindow().setBackgroundDrawable(gradientDrawable);
		// Requested before show(), since Android rejects window features once a window's content
		// has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Overrides without calling super, so the default link colour is not applied either and
		// the text keeps its TextView's colour.
		ds.setUnderlineText(false);                  //去除下划线
	}
}
