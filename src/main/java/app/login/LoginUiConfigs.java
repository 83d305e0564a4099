/*
 * Builds the look of the login library's authorisation dialog: a background, close button, logo,
 * number field, login button, privacy checkbox with two app agreements, and two bottom text links
 * that open the account-login and phone-login screens of YhSDKActivity. buildLoginConfig and
 * buildLoginConfigTall build the same dialog. The first places the dialog through
 * dialogOffsetYCompact and uses smaller vertical offsets, and the second uses dialogOffsetY and
 * larger ones. Both look up drawables, strings and colors by name through ResourceUtil, convert
 * view sizes with DensityUtil, and read the agreement URLs from AppConfig. Every call creates
 * fresh views bound to the given context.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.prirotor.sdk.YhSDKActivity;

import app.config.AppConfig;
import app.account.ActivityType;
import app.permission.ScreenMetrics;

public class LoginUiConfigs {

    /**
     * Each call loads new drawables and creates new TextViews, so every built config owns its own
     * custom views; this matters because a View can have only one parent.
     */
    public static ShanYanUIConfig buildLoginConfig(Context mContext){

        // Drawables are resolved by name through ResourceUtil at run time rather than through
        // generated resource ids, so a renamed resource shows up only when the dialog is built.
        Drawable drawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_close"));
        Drawable logoDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_logo"));

        // Background of the main login button.
        Drawable phoneLoginDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_btn_bg_blue"));
        // Despite its name, checkBoxImgPath holds the unselected checkbox image and checkedImgPath
        // the selected one; both are Drawables, not paths.
        Drawable checkBoxImgPath = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_unselected"));
        Drawable checkedImgPath = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_selected"));
        // Dialog background, passed to setAuthBGImgPath.
        Drawable cmBGDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_dialog_bg"));

        // Bottom-left link to account login; the size 14 is in sp, so it follows the user's font
        // scale.
        TextView textView =new TextView(mContext);
        textView.setText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_account_login"));
        textView.setTextColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_buttom_text_black"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setGravity(Gravity.CENTER);
        Drawable leftDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_account_login"));
        // setCompoundDrawables draws a Drawable only within bounds already set, so the 28 by 25 dp
        // icon size is converted to pixels for the current density and applied first.
        leftDrawable.setBounds(0, 0, DensityUtil.dpToPx(mContext, 28), DensityUtil.dpToPx(mContext, 25));
        textView.setCompoundDrawables(leftDrawable, null, null, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A 20 dp left and bottom margin together with the two parent rules pins the link to the
        // bottom-left corner; such rules take effect only inside a RelativeLayout parent.
        layoutParams.setMargins(DensityUtil.dpToPx(mContext, 20),0,0 , DensityUtil.dpToPx(mContext, 20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(layoutParams);


        // Bottom-right link to phone login, mirroring the first link.
        TextView textView1 =new TextView(mContext);
        textView1.setText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_message_login"));
        textView1.setTextColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_buttom_text_black"));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView1.setGravity(Gravity.CENTER);

        Drawable leftDrawable1 = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_phone_login"));
        // Only this link adds 5 dp between icon and text, and its icon is 18 by 24 dp instead of
        // 28 by 25.
        textView1.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, 5));
        leftDrawable1.setBounds(0, 0, DensityUtil.dpToPx(mContext,18), DensityUtil.dpToPx(mContext, 24));
        textView1.setCompoundDrawables(leftDrawable1, null, null, null);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // A 20 dp right and bottom margin mirrors the first link in the opposite corner.
        layoutParams1.setMargins(0, 0, DensityUtil.dpToPx(mContext,20), DensityUtil.dpToPx(mContext,20));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView1.setLayoutParams(layoutParams1);

        // The second and third dialog-theme arguments are the DensityUtil screen width minus 60
        // and the offset from dialogOffsetYCompact, and the login button is the screen width minus
        // 120 wide. Compared with buildLoginConfigTall, this variant places logo, number field,
        // slogan, login button and privacy text at 10, 85, 110, 130 and 175 instead of 15, 90,
        // 120, 150 and 205, and sets the slogan size to 10 instead of 12. The two methods share
        // all other values, so keep them in step when changing one.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, DensityUtil.screenWidth(mContext,true)-60, dialogOffsetYCompact(mContext),0, 0, false)
                .setAuthBGImgPath(cmBGDrawable)//设置授权界面的背景图
                .setNavText("")//设置导航栏标题的文字内容
                .setNavReturnImgPath(drawable)//设置返回按钮的图标
                .setNavReturnBtnOffsetRightX(25)//设置返回按钮距离导航栏右侧边缘的偏移量
                .setNavReturnBtnWidth(15)//设置返回按钮的宽度
                .setNavReturnBtnHeight(15)//设置返回按钮的高度
                .setStatusBarHidden(true)//设置状态栏隐藏
                .setAuthNavHidden(true)//设置导航栏隐藏
                .setLogoHidden(false)//设置logo隐藏
                .setLogoImgPath(logoDrawable)//设置logo图标
                .setLogoWidth(165)//设置logo的宽度
                .setLogoOffsetY(10)//设置logo距离顶部的内边距距离
                .setNumFieldOffsetY(85)//设置号码栏距离顶部的内边距距离
                .setNumberSize(18)//设置号码栏字体大小
                .setNumberColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_bg_color_blue"))//设置号码栏字体颜色
                .setNumberBold(true)//设置号码栏文字是否为粗体
                .setSloganOffsetY(110)//设置slogan的文字距离顶部的内边距距离
                .setSloganTextSize(10)// 设置slogan的文字大小
                .setLogBtnOffsetY(130)//设置登录按钮距离顶部的内边距距离
                .setLogBtnWidth(DensityUtil.screenWidth(mContext,true)-120)//设置登录按钮的宽度
                .setLogBtnHeight(36)//设置登录按钮的高度
                .setLogBtnTextSize(14)//设置登录按钮上文本的大小
                .setLogBtnImgPath(phoneLoginDrawable)//设置登录按钮的背景图
                .setLogBtnText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_local_number_login"))//设置登录按钮上的文字
                .addCustomView(textView,true,false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Runs when the account link is tapped and opens YhSDKActivity on the
                        // screen named by the layoutId extra.
                        Intent mIntent = new Intent(context, YhSDKActivity.class);
                        String mString = ActivityType.ACCOUNT_LOGIN_ACTIVITY.toString();
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, and the callback's context is not guaranteed to
                        // be one.
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // enterFlag is a String extra, so the receiver must read it with
                        // getStringExtra rather than as an int.
                        mIntent.putExtra("enterFlag", "1");
                        // layoutId carries the enum constant's toString text, not the enum itself.
                        mIntent.putExtra("layoutId", mString);
                        context.startActivity(mIntent);
                    }
                })
                .addCustomView(textView1,true,false,new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Same launch as the account link, except that layoutId names
                        // PHONE_LOGIN_ACTIVITY.
                        Intent mIntent = new Intent(context, YhSDKActivity.class);
                        String mString = ActivityType.PHONE_LOGIN_ACTIVITY.toString();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("enterFlag", "1");
                        mIntent.putExtra("layoutId", mString);
                        context.startActivity(mIntent);
                    }
                })
                .setCheckedImgPath(checkedImgPath)//设置checkBox选中的背景图路径
                .setUncheckedImgPath(checkBoxImgPath)//设置checkBox未选中的背景图路径
                .setCheckBoxWH(20,20)//设置checkBox的宽高
                .setPrivacyOffsetX(20)//设置运营商协议的内容距离左侧边缘的内边距距离
                .setPrivacyOffsetY(175)//设置运营商协议的内容距离底部边缘的内边距距离
                .setcheckBoxOffsetXY(0,0)
                .setPrivacyOffsetGravityLeft(true)//设置运营商协议的内容水平布局(默认左对齐)
                .setPrivacyTextSize(12)//设置运营商协议文字的大小
                .setPrivacySmhHidden(false)//设置水印是否隐藏
                .setOperatorPrivacyAtLast(true)//设置运营商协议是否放到所有协议名称的最后
                .setAppPrivacyColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_buttom_text_black"),ResourceUtil.getInstance().getColor2(mContext,"yhsdk_bg_color_blue"))//设置隐私条款名称的颜色
                .setPrivacyState(false)//设置隐私条款的默认选框选中状态(默认没有被选中)
                .setPrivacyCustomToastText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_read_protocol_tips"))//设置运营商协议的自定义Toast提示
                .setAppPrivacyOne(ResourceUtil.getInstance().getString2(mContext,"yhsdk_game_server_license_title"), AppConfig.licenseUrl)//设置隐私条款名称一以及对应链接地址
                .setAppPrivacyTwo(ResourceUtil.getInstance().getString2(mContext,"yhsdk_game_server_protocol_title"), AppConfig.contractUrl)//设置隐私条款名称二以及对应链接地址
                .setPrivacyText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_read_protocol"), "、", "及", "", ResourceUtil.getInstance().getString2(mContext,"yhsdk_grant_get_number"))//设置运营商协议的前缀及后缀文字
                .build();
    }

    /**
     * Same structure as buildLoginConfig; only the dialog offset helper, the vertical offsets and
     * the slogan size differ.
     */
    public static ShanYanUIConfig buildLoginConfigTall(Context mContext){
        Drawable drawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_close"));
        Drawable logoDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_logo"));
        Drawable phoneLoginDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_btn_bg_blue"));
        Drawable checkBoxImgPath = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_unselected"));
        Drawable checkedImgPath = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_selected"));
        Drawable cmBGDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_dialog_bg"));

        // Fresh link views are built here too, because a view already attached to one dialog
        // cannot be added to a second parent.
        TextView textView =new TextView(mContext);
        textView.setText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_account_login"));
        textView.setTextColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_buttom_text_black"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setGravity(Gravity.CENTER);
        Drawable leftDrawable = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_account_login"));
        // Bounds are set on this new Drawable before setCompoundDrawables, using the same 28 by 25
        // dp as the compact builder.
        leftDrawable.setBounds(0, 0, DensityUtil.dpToPx(mContext, 28), DensityUtil.dpToPx(mContext, 25));
        textView.setCompoundDrawables(leftDrawable, null, null, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dpToPx(mContext, 20),0,0 , DensityUtil.dpToPx(mContext, 20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView.setLayoutParams(layoutParams);


        TextView textView1 =new TextView(mContext);
        textView1.setText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_message_login"));
        textView1.setTextColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_buttom_text_black"));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView1.setGravity(Gravity.CENTER);
        Drawable leftDrawable1 = mContext.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(mContext,"yhsdk_icon_phone_login"));
        textView1.setCompoundDrawablePadding(DensityUtil.dpToPx(mContext, 5));
        // The icon padding and the 18 by 24 dp icon bounds match the phone link of the compact
        // builder.
        leftDrawable1.setBounds(0, 0, DensityUtil.dpToPx(mContext,18), DensityUtil.dpToPx(mContext, 24));
        textView1.setCompoundDrawables(leftDrawable1, null, null, null);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, DensityUtil.dpToPx(mContext,20), DensityUtil.dpToPx(mContext,20));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textView1.setLayoutParams(layoutParams1);

        // Here the vertical offset comes from dialogOffsetY, which works from half the screen
        // height: with a height of 800 and a width of 400 dp it gives 340, where
        // dialogOffsetYCompact gives 750. Logo, number field, slogan, button and privacy text sit
        // at 15, 90, 120, 150 and 205, and the slogan size is 12.
        return new ShanYanUIConfig.Builder()
                .setDialogTheme(true, DensityUtil.screenWidth(mContext,true)-60, dialogOffsetY(mContext),0, 0, false)
                .setAuthBGImgPath(cmBGDrawable)//设置授权界面的背景图
                .setNavText("")//设置导航栏标题的文字内容
                .setNavReturnImgPath(drawable)//设置返回按钮的图标
                .setNavReturnBtnOffsetRightX(25)//设置返回按钮距离导航栏右侧边缘的偏移量
                .setNavReturnBtnWidth(15)//设置返回按钮的宽度
                .setNavReturnBtnHeight(15)//设置返回按钮的高度
                .setStatusBarHidden(true)//设置状态栏隐藏
                .setAuthNavHidden(true)//设置导航栏隐藏
                .setLogoHidden(false)//设置logo隐藏
                .setLogoImgPath(logoDrawable)//设置logo图标
                .setLogoWidth(165)//设置logo的宽度
                .setLogoOffsetY(15)//设置logo距离顶部的内边距距离
                .setNumFieldOffsetY(90)//设置号码栏距离顶部的内边距距离
                .setNumberSize(18)//设置号码栏字体大小
                .setNumberColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_bg_color_blue"))//设置号码栏字体颜色
                .setNumberBold(true)//设置号码栏文字是否为粗体
                .setSloganOffsetY(120)//设置slogan的文字距离顶部的内边距距离
                .setSloganTextSize(12)// 设置slogan的文字大小
                .setLogBtnOffsetY(150)//设置登录按钮距离顶部的内边距距离
                .setLogBtnWidth(DensityUtil.screenWidth(mContext,true)-120)//设置登录按钮的宽度
                .setLogBtnHeight(36)//设置登录按钮的高度
                .setLogBtnTextSize(14)//设置登录按钮上文本的大小
                .setLogBtnImgPath(phoneLoginDrawable)//设置登录按钮的背景图
                .setLogBtnText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_local_number_login"))//设置登录按钮上的文字
                .addCustomView(textView,true,false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        Intent mIntent = new Intent(context, YhSDKActivity.class);
                        // The account link tap is handled the same way as in buildLoginConfig: new
                        // task, enterFlag "1", layoutId ACCOUNT_LOGIN_ACTIVITY.
                        String mString = ActivityType.ACCOUNT_LOGIN_ACTIVITY.toString();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("enterFlag", "1");
                        mIntent.putExtra("layoutId", mString);
                        context.startActivity(mIntent);
                    }
                })
                .addCustomView(textView1,true,false,new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        Intent mIntent = new Intent(context, YhSDKActivity.class);
                        // The phone link opens the PHONE_LOGIN_ACTIVITY screen with the same flags
                        // and extras.
                        String mString = ActivityType.PHONE_LOGIN_ACTIVITY.toString();
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("enterFlag", "1");
                        mIntent.putExtra("layoutId", mString);
                        context.startActivity(mIntent);
                    }
                })
                .setCheckedImgPath(checkedImgPath)//设置checkBox选中的背景图路径
                .setUncheckedImgPath(checkBoxImgPath)//设置checkBox未选中的背景图路径
                .setCheckBoxWH(20,20)//设置checkBox的宽高
                .setPrivacyOffsetX(20)//设置运营商协议的内容距离左侧边缘的内边距距离
                .setPrivacyOffsetY(205)//设置运营商协议的内容距离底部边缘的内边距距离
                .setcheckBoxOffsetXY(0,0)
                .setPrivacyOffsetGravityLeft(true)//设置运营商协议的内容水平布局(默认左对齐)
                .setPrivacyTextSize(12)//设置运营商协议文字的大小
                .setPrivacySmhHidden(false)//设置水印是否隐藏
                .setOperatorPrivacyAtLast(true)//设置运营商协议是否放到所有协议名称的最后
                .setAppPrivacyColor(ResourceUtil.getInstance().getColor2(mContext,"yhsdk_buttom_text_black"),ResourceUtil.getInstance().getColor2(mContext,"yhsdk_bg_color_blue"))//设置隐私条款名称的颜色
                .setPrivacyState(false)//设置隐私条款的默认选框选中状态(默认没有被选中)
                .setPrivacyCustomToastText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_read_protocol_tips"))//设置运营商协议的自定义Toast提示
                .setAppPrivacyOne(ResourceUtil.getInstance().getString2(mContext,"yhsdk_game_server_license_title"), AppConfig.licenseUrl)//设置隐私条款名称一以及对应链接地址
                .setAppPrivacyTwo(ResourceUtil.getInstance().getString2(mContext,"yhsdk_game_server_protocol_title"), AppConfig.contractUrl)//设置隐私条款名称二以及对应链接地址
                .setPrivacyText(ResourceUtil.getInstance().getString2(mContext,"yhsdk_read_protocol"), "、", "及", "", ResourceUtil.getInstance().getString2(mContext,"yhsdk_grant_get_number"))//设置运营商协议的前缀及后缀文字
                .build();
    }





    /**
     * Picks the dialog's vertical offset from the DensityUtil screen height, shifted by a step
     * chosen from the dpWidth reported by ScreenMetrics.getDeviceInfo. The width tests run from
     * widest to narrowest and the first match wins, so they must stay in descending order; each
     * test calls getDeviceInfo again.
     */
    public static int dialogOffsetY(Context context){
            // The initial 0 is always overwritten, because the chain ends in an else.
            int offsetY  = 0;
            if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 640){
                // Widths of 480 dp and above put the offset past half the height (+30, +40, +50),
                // and narrower widths put it above half (-50 down to -80). Integer division drops
                // the odd pixel, so a height of 801 halves to 400.
                offsetY = (DensityUtil.screenHeight(context, true) / 2) + 50;
            }else if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 560){
                offsetY = (DensityUtil.screenHeight(context, true) / 2) + 40;
            }else if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 480){
                offsetY = (DensityUtil.screenHeight(context, true) / 2) + 30;
            }else if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 440){
                offsetY = (DensityUtil.screenHeight(context, true) / 2) - 50;
            }else if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 320){
                // For example, a height of 800 and a width of 400 dp fail the 440 test and pass
                // this one, giving 800 / 2 - 60 = 340.
                offsetY = (DensityUtil.screenHeight(context, true) / 2) - 60;
            }else if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 240){
                offsetY = (DensityUtil.screenHeight(context, true) / 2) - 70;
            }else {
                // Widths under 240 dp, including a reported 0, get the largest reduction.
                offsetY = (DensityUtil.screenHeight(context, true) / 2) - 80;
            }
            return offsetY;
    }

    /**
     * Offset for the compact layout, taken from the full screen height rather than half. Widths of
     * 480 dp or more and widths under 440 both subtract 50, and only the 440 to 479 band subtracts
     * 80.
     */
    public static int dialogOffsetYCompact(Context context){
        int offsetY  = 0;
        if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 480){
            offsetY = DensityUtil.screenHeight(context, true)  - 50;
        }else if (ScreenMetrics.getDeviceInfo(context).dpWidth >= 440){
            // Example: a height of 800 gives 720 at a width of 450 dp and 750 at a width of 400.
            offsetY = DensityUtil.screenHeight(context, true) - 80;
        }else {
            offsetY = DensityUtil.screenHeight(context, true) - 50;
        }
        return offsetY;
    }
}
