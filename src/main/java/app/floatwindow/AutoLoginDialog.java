/*
 * Shows a message strip pinned near the top of the screen with a switch-account image. A 2-second
 * countdown dismisses it, calling the no listener unless the image was tapped. Tapping cancels the
 * countdown and calls YhSDK.accountSwitch, which routes result code 0 to the yes listener and
 * every other code to the no listener. Listeners and the message must be set before show().
 * onCreate, which runs on the first show, inflates the layout and wires the tap handler.
 */
package app.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.login.DensityUtil;
import app.login.Logger;
import app.login.ResourceUtil;

import com.prirotor.sdk.YhCallbackListener;
import com.prirotor.sdk.YhSDK;

public class AutoLoginDialog extends Dialog{
    private Context context;
	private TextView messageView;
	private ImageView switchAccountView;
	private AutoLoginDialog.OnYesClickListener yesListener;
	private AutoLoginDialog.OnNoClickListener noListener;
	private AutoLoginDialog.AutoLoginTimer timer;
	/**
	 * Copied into messageView on every timer tick, so setMessage must come before the countdown
	 * starts for the text to appear.
	 */
	private String message = "";
	/**
	 * Set by the tap handler, so that onFinish skips the no listener.
	 */
	private boolean clicked = false;
	private Handler handler = new Handler();
	/**
	 * Gates the countdown, so it starts only on the first show() after construction or after
	 * hide().
	 */
	private boolean firstShow = true;

	public AutoLoginDialog( Context context) {
		super(context, ResourceUtil.getInstance().getStyleId(context, "YhSDK_Dialog_Msg"));
		this.context = context;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getInstance().getLayoutId(this.context, "yhsdk_toast_center_top"));
		setCanceledOnTouchOutside(false);
		findViews();
		setClickListeners();
	}

	public void show() {	    
		// FLAG_NOT_FOCUSABLE is held while the window is shown and positioned, and is cleared at
		// the end of show(), so afterwards the dialog can take focus.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		super.show();
		Logger.getInstance().logError("--auto login dialog show--");
		// A new timer is created on every show: 2000 ms in total with 1000 ms ticks. onTick fires
		// at start and after about 1 s, and onFinish fires after about 2 s.
		timer = new AutoLoginDialog.AutoLoginTimer(2000L, 1000L);
		if (firstShow) {
		    Logger.getInstance().logError("--auto login dialog timeStart--");
		    timer.start();
		    firstShow = false;
		}
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setGravity(Gravity.TOP);
		// Places the strip 35 dp below the top gravity edge with a fixed height of 40 dp, spanning
		// the full width.
		params.y = DensityUtil.dpToPx(context, 35.0F);
		int height = DensityUtil.dpToPx(context, 40.0F);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
		getWindow().setAttributes(params);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Resets firstShow, so the next show() starts a new countdown.
	 */
	public void hide() {
		dismiss();
		firstShow = true;
	}

	private class AutoLoginTimer extends CountDownTimer {
		public AutoLoginTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

		/**
		 * Relies on noListener having been set before the countdown ends, when no tap occurred.
		 */
		public void onFinish() {
		    Logger.getInstance().logError("--auto login dialog onFinish--");
			if (!AutoLoginDialog.this.clicked) {
				AutoLoginDialog.this.noListener.onNoClick();
				Logger.getInstance().logError("--auto login dialog onNoClick--");
			}
			AutoLoginDialog.this.hide();
		}

		/**
		 * Re-reads the message field on each tick, so a later setMessage shows up on the next
		 * tick.
		 */
		public void onTick(long millisUntilFinished) {			
			AutoLoginDialog.this.messageView.setText(AutoLoginDialog.this.message);
		}
	}

	/**
	 * Both views are looked up by resource name from the layout yhsdk_toast_center_top, so this
	 * must run after setContentView.
	 */
	private void findViews() {
		switchAccountView = ((ImageView) findViewById
				(ResourceUtil.getInstance().getIdId(this.context,"yhsdk_switch_account")));
		messageView = ((TextView) findViewById
				(ResourceUtil.getInstance().getIdId(this.context,"yhsdk_toast_msg")));
	}
	
	public void setYesListener(AutoLoginDialog.OnYesClickListener listener) {
		yesListener = listener;
	}

	public void setNoListener(AutoLoginDialog.OnNoClickListener listener) {
		noListener = listener;
	}

	private void setClickListeners() {	    
		switchAccountView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Marks the tap first, then stops the countdown, so onFinish will not also report
				// a no.
				AutoLoginDialog.this.clicked = true;
				AutoLoginDialog.this.timer.cancel();
				try {
					YhSDK.getInstance().accountSwitch(AutoLoginDialog.this.context, new YhCallbackListener<String>() {
						public void callback(int code, String result) {
							// Code 0 means the switch succeeded and goes to the yes listener; any
							// other code goes to the no listener.
							if (code == 0) {
								AutoLoginDialog.this.yesListener.onYesClick();
								return;
							}
							AutoLoginDialog.this.noListener.onNoClick();
						}
					});
				} catch (Exception e) {
					// If accountSwitch throws, the stack trace is printed and neither listener is
					// called.
					e.printStackTrace();
				}
			}
		});
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public interface OnNoClickListener {
		void onNoClick();
	}
	
	public interface OnYesClickListener {
		void onYesClick();
	}
}
