/*
 * A clickable text span that, when tapped, turns off AppConfig.enableLog and opens
 * YhProtocolActivity, passing the span's title and url as extras; it also draws its text without
 * an underline.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.config.AppConfig;

import com.prirotor.sdk.activity.YhProtocolActivity;

public class LinkSpan extends ClickableSpan {
    public Activity activity;
    public String title;
    public String url;

    public LinkSpan(Activity activity, String title, String url) {
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override // android.text.style.ClickableSpan
    public void onClick(View widget) {
        AppConfig.enableLog = false;
        Intent intent = new Intent(this.activity, YhProtocolActivity.class);
        intent.putExtra("title", this.title);
        intent.putExtra("url", this.url);
        this.activity.startActivity(intent);
    }

    /**
     * Does not call super, so the default link color is not applied either; the only change to the
     * paint is turning the underline off.
     */
    @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
