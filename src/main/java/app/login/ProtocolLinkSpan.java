/*
 * A LinkSpan variant whose click also stores a key/value pair in the "versionfile" preferences and
 * runs an optional callback, then opens YhProtocolActivity with the title and url.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.config.AppConfig;
import app.config.ClickCallback;

import com.prirotor.sdk.activity.YhProtocolActivity;

public class ProtocolLinkSpan extends LinkSpan {
    /**
     * Copies of the constructor arguments also held in the parent's fields; this class's onClick
     * reads only these copies.
     */
    public Activity activity2;
    public ClickCallback callback;
    public String key;
    public String title2;
    public String url2;
    public String value;

    public ProtocolLinkSpan(Activity activity, String title, String url, String key, String value, ClickCallback callback) {
        super(activity, title, url);
        this.key = key;
        this.value = value;
        this.callback = callback;
        this.activity2 = activity;
        this.title2 = title;
        this.url2 = url;
    }

    public String getValue() {
        return this.value;
    }

    public String getKey() {
        return this.key;
    }

    @Override // app.login.LinkSpan, android.text.style.ClickableSpan
    public void onClick(View widget) {
        AppConfig.enableLog = false;
        Intent intent = new Intent(this.activity2, YhProtocolActivity.class);
        intent.putExtra("title", this.title2);
        intent.putExtra("url", this.url2);
        SharedPreferences.Editor editor = this.activity2.getSharedPreferences("versionfile", 0).edit();
        // commit() writes synchronously, so the pair is on disk before the callback runs and
        // before the activity starts.
        editor.putString(getKey(), getValue());
        editor.commit();
        // A null callback is allowed and is simply skipped.
        if (this.callback != null) {
            this.callback.onClick();
        }
        this.activity2.startActivity(intent);
    }
}
