package com.tordetix.sdk.activity;

import android.app.Activity;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.report.DensityUtil;
import com.tordetix.sdk.report.Logger;
import com.tordetix.sdk.widget.ActionButton;
import com.tordetix.sdk.widget.Spacer.SpacerView;
import com.tordetix.sdk.widget.ToastHelper;

/**
 * The frame of a page (the SDK's header above the page's views) and the pieces the pages are built of.
 */
final class PageFrame {
    private PageFrame() {
    }

    /** A request a tap sends. */
    interface Tap {
        void run() throws Exception;
    }

    static LinearLayout wrap(Activity activity, View... views) {
        return DensityUtil.getInstance().createPanel(activity, new SpacerView(activity).getView(), views);
    }

    /** Sends the request; a failure to send it is logged and shown. */
    static void run(Activity activity, String what, Tap tap) {
        try {
            tap.run();
        } catch (Exception e) {
            Logger.getInstance().error("[ " + what + " ] 提交信息异常：", e);
            ToastHelper.getInstance().show(activity, what + "异常");
        }
    }

    static ActionButton button(Activity activity, String text, Tap tap) {
        return new ActionButton(activity, text) {
            @Override
            public void onAction(View view) {
                run(activity, text, tap);
            }
        };
    }

    /** A framed field with the hint; the key listener (when given) decides what may be typed. */
    static EditText field(Activity activity, String hint, KeyListener keys) {
        EditText field = DensityUtil.getInstance().createEditText(activity, hint, InputType.TYPE_CLASS_TEXT, null);
        if (keys != null) {
            field.setKeyListener(keys);
        }
        return field;
    }

    static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(0, 20, 0, 20);
        return view;
    }

    /** The views side by side, sharing the width. */
    static LinearLayout row(Activity activity, View... views) {
        for (View view : views) {
            view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        return DensityUtil.getInstance().createInputRow(activity, views[0] instanceof EditText, views);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }
}
