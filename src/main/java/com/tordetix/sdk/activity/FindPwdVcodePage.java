/*
 * Builds the page where a code sent to the phone is entered with a new password. A ReGetCodeTimer
 * of 60 s, ticking every second, starts as soon as the page is built. The resend text and the
 * timer are both given this page. The reset button sends phone, code, new password and account to
 * resetPasswordByPhone. onDestroy cancels the timer so it stops ticking after the page is gone.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.account.RequestDispatcher;
import com.tordetix.sdk.report.DrawableLoader;

/**
 * A code was sent to the account's phone (FIND_PWD_VCODE_ACTIVITY, extras account and contract = the phone): the player
 * types it and a new password; 重新获取 asks again once the 60 s countdown is over.
 */
final class FindPwdVcodePage extends BasePage {
    /**
     * The same DrawableLoader as resourceLoader, under a second name.
     */
    final DrawableLoader resHelper = resourceLoader;
    /**
     * Package-visible and empty at first; the listener and timer are handed this page.
     */
    TextView reGetCodeView;
    private CountDownTimer timer;

    /**
     * Delegates to the shared one-second tap check.
     */
    boolean isFastClick() {
        return isClickBlocked();
    }

    @Override
    public LinearLayout createContent(Activity activity) {
        String account = activity.getIntent().getStringExtra("account");
        String phone = activity.getIntent().getStringExtra("contract");
        reGetCodeView = PageFrame.text(activity, "");
        reGetCodeView.setOnClickListener(new ResendCodeListener(this, activity, account, phone));
        // CountDownTimer.start returns the timer itself, which lets onDestroy cancel it: 60000 ms
        // in 1000 ms steps gives 60 ticks.
        timer = new ReGetCodeTimer(this, 60000, 1000, activity).start();
        EditText code = PageFrame.field(activity, "验证码", null);
        EditText password = PageFrame.field(activity, "新密码(6-12位)", null);
        return PageFrame.wrap(activity, PageFrame.text(activity, "验证码已发送至 " + phone), PageFrame.row(activity, code, reGetCodeView),
                PageFrame.row(activity, password), PageFrame.row(activity, PageFrame.button(activity, "重置密码", () -> RequestDispatcher
                        .getInstance().resetPasswordByPhone(activity, phone, PageFrame.text(code), PageFrame.text(password), account))));
    }

    @Override
    public void onDestroy() {
        // createContent must have run first, since that is where timer is set.
        timer.cancel();
    }
}
