/*
 * Builds the guest login screen. The close button returns to account or phone login, depending on
 * the guestLoginFlag intent extra. The agreement text carries clickable license and contract
 * links, and the guest login button calls Dispatcher.loginAsGuest only once the agreement box is
 * ticked. A separate button opens the bind-type page so the guest account can be upgraded.
 */
package app.account;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.config.AppConfig;
import app.floatwindow.ToastManager;
import app.login.LinkSpan;
import app.login.Logger;
import app.login.ResourceUtil;

import com.prirotor.sdk.services.Dispatcher;

public class GuestLoginView extends BasePage {

	@Override
	public View createView(final Activity activity) {
		View view = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance()
		.getLayoutId(activity, "yhsdk_activity_guest_login"), null);
		// 返回的标识，用于区分其他登录界面。
		final String loginFlag = activity.getIntent().getStringExtra("guestLoginFlag");

		// 取消登录游客
		view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_close"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
 						// "1" returns to account login and "2" to phone login. Any other value,
 						// including null when the extra is absent, leaves close with no effect.
 						if("1".equals(loginFlag)) {
							Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
						}
						else if("2".equals(loginFlag)) {
							Dispatcher.getInstance().startYhActivity(activity, ActivityType.PHONE_LOGIN_ACTIVITY, null);
						}
					}
				});

		// 阅读协议
		TextView protocolView = (TextView) view.findViewById(ResourceUtil.getInstance().
				getIdId(activity, "yhsdk_protocol_layout_protocol"));
		// Same fixed spans as the bind-phone page: 7 to 22 links to the license, and 23 to the end
		// links to the contract. The offsets must follow any change to the string.
		SpannableString text = new SpannableString(ResourceUtil.getInstance().getString2(activity, "yhsdk_read_protocol_text"));
		ForegroundColorSpan colorSpan =
				new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
		ForegroundColorSpan colorSpan1 =
				new ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
		LinkSpan licenseSpan = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_license_title"), AppConfig.licenseUrl);
		LinkSpan protocolSpan = new LinkSpan(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_game_server_protocol_title"), AppConfig.contractUrl);
		text.setSpan(colorSpan, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(licenseSpan, 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(colorSpan1, 23, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(protocolSpan, 23, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolView.setText(text);
		// 谷歌自带的方法
		protocolView.setMovementMethod(LinkMovementMethod.getInstance());
		// 同意协议
		final CheckBox agreeBox = (CheckBox) view.findViewById(ResourceUtil.getInstance().getIdId(activity,"yhsdk_protocol_layout_checkbox"));
		// The icon swap is only visual; the login button reads isChecked at click time.
		agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) // 勾选时
					agreeBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_selected"));
				else // 取消勾选
					agreeBox.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(activity, "yhsdk_icon_unselected"));
			}
		});
		// 游客登录按钮
		view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_btn_use_guest_login"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole handler, including the rapid-click guard, sits in the try. Any
						// exception is logged as "guest exception" and printed, and nothing is
						// shown to the user.
						try {
							if(isRapidClick()) {
								return;
							}
							// 使用游客登录。
							if(!agreeBox.isChecked()) { // 没有勾选协议
								ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(
										activity, "yhsdk_read_protocol_tips"));
							} else {
								// Reached only after a non-rapid tap with the agreement ticked.
								Dispatcher.getInstance().loginAsGuest(activity);
							}

						} catch (Exception e) {
							Logger.getInstance().logError("guest exception" + e);
							e.printStackTrace();
						}
					}
				});
		// 升级账号
		view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_btn_up_to_yh_account"))
				.setOnClickListener(new View.OnClickListener() {
					// Opens the bind-type page without the agreement or rapid-click checks the
					// guest login button applies.
					@Override
					public void onClick(View v) {
						// 转到游客绑定界面。
						Dispatcher.getInstance().startYhActivity(activity,ActivityType.GUEST_BIND_TYPE_ACTIVITY,  null);
					}
				});
		return view;
	}
}
