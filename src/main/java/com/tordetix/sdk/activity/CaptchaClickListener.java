/*
 * Reloads a captcha picture on each click: every tap asks the shared CaptchaGenerator for a new
 * image and sets it as the background of the ImageView passed in at construction.
 */
package com.tordetix.sdk.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.tordetix.sdk.account.CaptchaGenerator;

class CaptchaClickListener implements View.OnClickListener {
    final CaptchaPage owner;
    final ImageView captcha;

    CaptchaClickListener(CaptchaPage owner, ImageView captcha) {
        this.owner = owner;
        this.captcha = captcha;
    }

    @Override
    public void onClick(View view) {
        this.captcha.setBackgroundDrawable(new BitmapDrawable(CaptchaGenerator.getInstance().getCaptchaImage()));
    }
}
