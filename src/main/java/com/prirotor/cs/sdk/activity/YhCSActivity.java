package com.prirotor.cs.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The customer-service screens, one mode each. */
public class YhCSActivity extends Activity {
    public static final String HOME = "home", LOGIN_EXCEPTION = "loginexception";

    static void open(Context context, String mode, long id) {
        context.startActivity(new Intent(context, YhCSActivity.class).putExtra("mode", mode).putExtra("id", id));
    }
}
