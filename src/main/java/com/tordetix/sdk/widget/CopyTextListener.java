/*
 * Dialog button handler that copies the owning DialogHelper's message text to the system
 * clipboard; it does not dismiss the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * 点击后将文本内容复制到剪贴板
 */

class CopyTextListener implements DialogInterface.OnClickListener {

    final DialogHelper owner;
    final Context context;

    CopyTextListener(DialogHelper instance, Context context) {
        this.owner = instance;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no message there is nothing to copy, so the tap does nothing.
        if (owner.message == null)
            return;
        // Below API 11 only the plain setText call exists; from API 11 on, the text goes in as
        // plain-text ClipData with the label "Label".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            cmb.setText(owner.message);
        } else {
            cmb.setPrimaryClip(ClipData.newPlainText("Label", owner.message));
        }
    }
}
