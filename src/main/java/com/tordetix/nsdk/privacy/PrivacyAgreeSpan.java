/*
 * Clickable text that records agreement. On click it builds the same WebPrivacyDialog as
 * PrivacyLinkSpan, stores prefValue under prefKey in the "versionfile" SharedPreferences, notifies
 * the optional AgreeListener, and only then shows the dialog.
 */
package com.tordetix.nsdk.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;

import com.tordetix.nsdk.C;

public class PrivacyAgreeSpan extends PrivacyLinkSpan {

	private String prefKey;
	private String prefValue;
	public AgreeListener listener;
	/**
	 * Kept here as well because the parent's copies are private and onClick is replaced rather
	 * than extended.
	 */
	private Activity activity;
	private String title;
	private String content;

	public PrivacyAgreeSpan(Activity activity, String title, String content,String prefKey, String prefValue,AgreeListener agreeListener) {
		super(activity, title, content);

		this.prefKey=prefKey;
		this.prefValue=prefValue;
		this.listener=agreeListener;
		this.activity =activity;
		this.title=title;
		this.content=content;
	}

	public String getPrefValue() {
		return prefValue;
	}

	public String getPrefKey() {
		return prefKey;
	}

	@Override
	public void onClick(View widget) {

		C.isFinish=false;

		WebPrivacyDialog dialog = new WebPrivacyDialog(activity, title, content);
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(GradientDrawable.RECTANGLE);
		gradientDrawable.setColor(Color.parseColor("#00000000"));
		dialog.getWindow().setBackgroundDrawable(gradientDrawable);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		SharedPreferences pref = activity.getSharedPreferences("versionfile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		String key = getPrefKey();
		String value = getPrefValue();
		editor.putString(key, value);
		// commit writes synchronously, so the value is saved before the listener runs; an existing
		// value under the key is overwritten.
		editor.commit();

		// A null listener is allowed; the preference has already been written.
		if (listener!=null){
			listener.onAgree();
		}

		dialog.show();
	}
}
