/*
 * A WebView that draws a thin horizontal progress bar along its top edge while a page loads and
 * hides it at 100 percent. The constructor creates the bar, adds it as a child view and installs
 * the inner chrome client. That client reads the outer bar field to update the bar, and answers
 * new-window requests with a fresh WebView.
 */
package com.prirotor.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import app.login.ResourceUtil;

public class YhProgressWebView extends WebView {
	/**
	 * Assigned in the constructor and shared with ChromeClient; it stays null if the constructor
	 * throws before this assignment.
	 */
	public ProgressBar progressBar;

	public class ChromeClient extends WebChromeClient {
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
			// The new window is a plain, unconfigured WebView handed back through the message's
			// transport, and returning true tells WebView that a window was created.
			try {
				WebView newWebView = new WebView(view.getContext());
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(newWebView);
				resultMsg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			try {
				// At 100 the bar is hidden, and any lower value shows it again and sets its
				// progress, so each new load brings the bar back.
				if (newProgress == 100) {
					progressBar.setVisibility(GONE);
				} else {
					if (progressBar.getVisibility() == GONE)
						progressBar.setVisibility(VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public YhProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// 自定义ProgressBar样式
			progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			// The bar is full width, 5 pixels high and placed at x 0, y 0, since WebView lays out
			// its children as an AbsoluteLayout.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					AbsoluteLayout.LayoutParams.FILL_PARENT, 5, 0, 0);
			progressBar.setLayoutParams(lp);
			Drawable draw = context.getResources().getDrawable(
					ResourceUtil.getInstance().getDrawableId(context,"yhsdk_progress_bar_states"));
			progressBar.setProgressDrawable(draw);
			// 添加progressBar
			addView(progressBar);
			setWebChromeClient(new ChromeClient());
			// 设置不记住密码
			getSettings().setSavePassword(false);
			// https和http混合模式
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
