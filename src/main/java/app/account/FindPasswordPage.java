/*
 * Shows the verification-code step of password recovery for the contract and account passed in the
 * launching intent. The contract is shown masked, and a 60-second countdown starts at once,
 * keeping the resend control unclickable until it finishes. After that, a tap calls
 * requestResetPassword again. Confirm accepts only a four-digit code and passes it, with contract
 * and account, to syncTimeThenResetPassword. The timer is held in a field so onDestroy can cancel
 * it.
 */
package app.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceUtil;
import app.login.Validator;

import com.prirotor.sdk.services.Dispatcher;

import java.util.regex.Pattern;

public final class FindPasswordPage extends BasePage {

	/**验证码*/
	public EditText codeInput = null;
	/**获取验证码*/
	public TextView codeButton = null;
	/**手机号码*/
	public TextView phoneText = null;
	/**重新获取验证码的计数器，页面销毁时取消*/
	public CountDownTimer countDownTimer = null;

	@SuppressLint("NewApi")
	@Override
	public View createView(final Activity activity) {
		// Both extras are read once here; if either is absent it is null and passed through as-is
		// to the masking and dispatcher calls.
		Intent intent = activity.getIntent();
		final String contract = intent.getStringExtra("contract");
		final String account = intent.getStringExtra("account");

		View view = LayoutInflater.from(activity).inflate(
				ResourceUtil.getInstance().getLayoutId(activity, "yhsdk_activity_phone_verify_code"), null);
		
		view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_back_root"))
			.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isRapidClick from the base page suppresses repeated taps, both here and on
				// confirm and resend.
				if(FindPasswordPage.this.isRapidClick()){
					return ;
				}
				Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
			}
		});//点击返回按钮回到登录界面

		phoneText = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_activity_find_pwd_phone_num"));
		phoneText.setText("手机号码："+Validator.maskPhoneNumber(contract));
		codeInput = (EditText) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_find_password_et_number"));
		// Numeric keyboard and a 4-character cap; the regex on confirm still rejects anything but
		// exactly four digits, such as a 3-digit entry.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		codeButton = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_find_password_tv_get_code"));
		// Starting the timer here locks the resend control for the first 60 seconds after the page
		// is built.
		startCountdown(activity, contract, account, codeButton);
		view.findViewById(ResourceUtil.getInstance().getIdId(activity,"yhsdk_find_password_btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
				//验证码校验
				if(codeInput==null||TextUtils.isEmpty(codeInput.getText())){
					ToastManager.getInstance().show(activity, FindPasswordPage.this.settings.getText(activity, "phone_vcode_input_hint"));
					return;
				}
				// ^[0-9]{4}$ needs exactly four ASCII digits: "0427" passes, "427" fails.
				if(!Pattern.matches("^[0-9]{4}$", codeInput.getText().toString()) ){
					ToastManager.getInstance().show(activity, FindPasswordPage.this.settings.getText(activity, "phone_vcode_format_error"));
					return ;
				}
                try {
                    // The trimmed code is sent with the fixed argument "2"; an exception is only
                    // printed, with no toast.
                    Dispatcher.getInstance().syncTimeThenResetPassword(activity, contract, codeInput.getText().toString().trim(), account, "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		});

		return view;
	}

	/**
	 * 重新获取验证码的计数器
	 */
	public final void startCountdown(final Activity activity, final String contract, final String account,
			final TextView codeView) {
		// Runs for 60000 ms with a 1000 ms tick. times is the whole seconds left, so 9500 ms gives
		// 9, which is shown as "09".
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long times = millisUntilFinished / 1000;
				codeView.setClickable(false);
				
				final String text = FindPasswordPage.this.settings.getText(activity, "phone_vcode_countdowntimer");
				// at is where %s sits in the template. The colour span starts three characters
				// past that point and runs to the end; if the template has no %s, at is -1 and the
				// span starts at index 2.
				final int at = text.indexOf("%s");
				String resultText ;
				if(times<10) {
					resultText = String.format(text, "0"+times);
				}else{
					resultText = String.format(text, ""+times);
				}
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder(resultText);
				stringBuilder.setSpan(new ForegroundColorSpan( ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue")), at+3, resultText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				codeView.setText(stringBuilder);
			}
			@Override
			public void onFinish() {
				// Re-enables the control and replaces the countdown with the get-code text,
				// coloured across its whole length.
				codeView.setClickable(true);
				String text = ResourceUtil.getInstance().getString2(activity, "yhsdk_get_text");
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
				stringBuilder.setSpan(new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue")), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				codeView.setText(stringBuilder);
			}
		}.start();

		// 重新获取验证码
		codeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The resend listener is set right after the timer starts; during the countdown
				// onTick keeps the view unclickable.
				if(FindPasswordPage.this.isRapidClick()){
					return ;
				}
				// Resend passes the fixed value 1 with account and contract; failures are logged
				// and shown as a toast.
				try {
					//请求账号找回密码
					Dispatcher.getInstance().requestResetPassword(activity,account, 1, contract);
				} catch (Exception e) {
					Logger.getInstance().logErrorWithThrowable("[账号找回密码提交验证码] 重新获取验证码异常：", e);
					ToastManager.getInstance().show(activity, FindPasswordPage.this.settings.getText(activity, "phone_vcode_excpt_toast"));
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick and onFinish calls that would otherwise keep updating
		// the view after the page is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Static accessor for the page's code field, which stays null until createView has run.
	 */
	public static EditText getCodeInput(FindPasswordPage page) {
		return page.codeInput;
	}
}
