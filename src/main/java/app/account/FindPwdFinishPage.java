/*
 * Builds the last recovery screen in code. The findpwd_finish extra holds a string key rather than
 * text, so the sender chooses which message appears.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;

import app.floatwindow.PrimaryButton;

/**
 * Last step of password recovery by mail: says where the mail went (text key in the
 * "findpwd_finish" extra, formatted with the "contract" extra) and leads back to the login page.
 */
public class FindPwdFinishPage extends BasePage {

    @Override
    public View createView(final Activity activity) {
        Intent intent = activity.getIntent();
        TextView message = new TextView(activity);
        // The named string must carry a format specifier for the contract extra, which fills it.
        message.setText(String.format(settings.getString(activity, intent.getStringExtra("findpwd_finish")), intent.getStringExtra("contract")));
        PrimaryButton back = new PrimaryButton(activity, settings.getString(activity, "back_to_account_login")) {
            @Override
            public void onButtonClick(View v) {
                // No extras are passed, so unlike the back button of PwdErrorPage, the login page
                // gets no username.
                Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, null);
            }
        };
        return sdkHelper.createVerticalSection(activity, sdkHelper.createIconTitleBar(activity, "findpwd_finish_title"), message, back);
    }
}
