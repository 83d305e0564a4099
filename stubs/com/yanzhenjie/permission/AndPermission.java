// Stand-in for AndPermission (the published 2.x API does not fit these calls and needs androidx). This device
// shows no system prompt: start() answers onGranted when the app already holds the permission, else onDenied.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.List;

public class AndPermission {
    private final Activity activity;
    private String permission;
    private Action granted;
    private Action denied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission permission(String permission) {
        this.permission = permission;
        return this;
    }

    /**
     * The rationale is dropped and never called, unlike AndPermission, which can call it before
     * asking.
     */
    public AndPermission rationale(Rationale rationale) {
        return this;
    }

    public AndPermission onGranted(Action action) {
        granted = action;
        return this;
    }

    public AndPermission onDenied(Action action) {
        denied = action;
        return this;
    }

    public void start() {
        List<String> list = Collections.singletonList(permission);
        // No dialog is shown; AndPermission asks the user.
        boolean held = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        Action action = held ? granted : denied;
        if (action != null) {
            action.onAction(list);
        }
    }
}
