/*
 * Keeps one reusable Toast and hides it on its own timer instead of the system duration. Each show
 * call cancels the pending hide task, reuses or creates the toast, and posts HideToastTask after a
 * delay. When that task runs, it cancels the toast and sets the field back to null.
 */
package com.tordetix.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {
    private static ToastHelper instance;
    private Handler handler;
    private Runnable hideTask;
    Toast toast = null;

    private ToastHelper() {
        // new Handler() binds to the Looper of the thread that first calls getInstance, so the
        // hide task runs on that thread.
        handler = new Handler();
        hideTask = new HideToastTask(this);
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void show(Context context, String msg) {
        // Cancelling the earlier timer first stops a hide scheduled for the previous message from
        // cutting this one short.
        handler.removeCallbacks(hideTask);
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }

        // 设置剩余显示时间
        long duration = 2000;
        if (!TextUtils.isEmpty(msg)) {
            // Integer division adds one second per full 10 characters. For a 25-character message,
            // 25/10 = 2, so the delay is 2000 + 2000 = 4000 ms.
            duration += (msg.length() / 10) * 1000;
        }

        handler.postDelayed(hideTask, duration);// 设置销毁
        toast.show();
    }

    public void showShort(Context context, String msg) {
        handler.removeCallbacks(hideTask);
        if (toast == null) {
            // Created with LENGTH_LONG just as in show(); the shorter life comes only from the
            // posted hide delay.
            toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }

        // 设置剩余显示时间
        long duration = 1000;
        if (!TextUtils.isEmpty(msg)) {
            // Same rule with a 1000 ms base: a 9-character message adds 0, so it stays for 1000
            // ms.
            duration += (msg.length() / 10) * 1000;
        }

        handler.postDelayed(hideTask, duration);// 设置销毁
        toast.show();
    }
}
