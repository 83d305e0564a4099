/*
 * Shows the screen where a guest chooses between binding a phone and binding an account, then
 * opens the matching page. A non-empty guestFlag stored in PrefsUtil is shown after a fixed
 * prefix, with the flag in blue; otherwise the label is hidden. The radio group listener writes
 * selectedType, which the next button reads to open GUEST_BIND_PHONE_ACTIVITY or
 * GUEST_BIND_ACCOUNT_ACTIVITY.
 */
package app.account;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.login.PrefsUtil;
import app.login.ResourceUtil;

import com.prirotor.sdk.services.Dispatcher;

public class GuestBindTypeView extends BasePage {

	// 选中的绑定方式：0 绑定手机，1 绑定账号
	public int selectedType;

	/**
	 * selectedType starts at the int default 0, so pressing next without touching the radio group
	 * opens the phone page.
	 */
	@Override
	public View createView(final Activity activity) {
		View view = LayoutInflater.from(activity).inflate(ResourceUtil.getInstance().getLayoutId(activity,
				"yhsdk_activity_guest_bind_type"),null);
		// 显示游客账号标识
		TextView flagView = (TextView) view.findViewById(ResourceUtil.getInstance().getIdId(activity,
				"yhsdk_guest_bind_tv_flag"));
		if(!TextUtils.isEmpty(PrefsUtil.getString(activity, "guestFlag", ""))){
			flagView.setVisibility(View.VISIBLE);
			String flagStr = "您当前的游客账号："+ PrefsUtil.getString(activity, "guestFlag", "");
			SpannableString text = new SpannableString(flagStr);
			ForegroundColorSpan colorSpan = new
					ForegroundColorSpan(ResourceUtil.getInstance().getColor2(activity, "yhsdk_bg_color_blue"));
			// The span starts at 9, the length of the prefix "您当前的游客账号：", so only the guest flag
			// itself is coloured.
			text.setSpan(colorSpan, 9, flagStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			flagView.setText(text);
		}else {
			flagView.setVisibility(View.GONE);
		}

		//　绑定手机　或　绑定账号
		RadioGroup group = (RadioGroup) view.findViewById(ResourceUtil.getInstance().getIdId(activity,
				"yhsdk_guest_bind_rg_type"));
		// 单选按钮的事件
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The choice is made by comparing the checked button's text with the
				// yhsdk_guest_bind_phone string. Any other button sets 1, so that text must match
				// the phone button's label.
				RadioButton button = (RadioButton) view.findViewById(checkedId);
				String checkedName = button.getText().toString();
				// 选择绑定手机注册
				if(checkedName.equals(ResourceUtil.getInstance().getString2(
						activity, "yhsdk_guest_bind_phone")))
					selectedType = 0;
				else // 选择绑定账号
					selectedType = 1;
			}
		});
		// 返回登录按钮
		view.findViewById(ResourceUtil.getInstance().getIdId(activity,
				"yhsdk_view_layout_navigationbar_back_root"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 再登录。
						Dispatcher.getInstance().startYhActivity(activity, ActivityType.GUEST_LOGIN_ACTIVITY, null);
					}
				});
		// 下一步按钮
		view.findViewById(ResourceUtil.getInstance().getIdId(activity,
				"yhsdk_activity_guest_bind_type_btn_next"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(selectedType == 0) { // 绑定手机
							Dispatcher.getInstance().startYhActivity(activity,ActivityType.GUEST_BIND_PHONE_ACTIVITY, null);
						}
						else { // 绑定账号
							Dispatcher.getInstance().startYhActivity(activity, ActivityType.GUEST_BIND_ACCOUNT_ACTIVITY, null);
						}
					}
				});

		return view;
	}

}
