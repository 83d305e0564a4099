/*
 * Runs when the register button is tapped. It validates the name, both password boxes and the
 * agreement tick box in a fixed order, showing a toast and stopping at the first failure. When all
 * checks pass, it submits straight away, or, when the page's validate extra is not "0", opens a
 * non-cancelable CodeCheckDialog whose callback submits with the code. It keeps references to the
 * page and to the two views that the page holds only as locals.
 */
package app.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import app.floatwindow.CodeCheckDialog;
import app.floatwindow.ToastManager;
import app.login.DensityUtil;
import app.login.Logger;
import app.login.ResourceUtil;
import app.login.Validator;

public class RegisterClickListener implements View.OnClickListener {

    /**
     * Page whose fields hold the name and password boxes, the launch extras and the dialog.
     */
    public final AccountRegisterPage page;
    public final Activity hostActivity;
    public final EditText pwdAgainEdit;
    public final CheckBox protocolCheckBox;

    public RegisterClickListener(AccountRegisterPage page, Activity context, EditText pwdEditAgain, CheckBox checkBox) {
        this.page = page;
        this.hostActivity = context;
        this.pwdAgainEdit = pwdEditAgain;
        this.protocolCheckBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        ToastManager toastManager = ToastManager.getInstance();
        // Name checks: not empty, 4 to 12 characters, letters and digits only.
        if (page.uidEdit != null && TextUtils.isEmpty(page.uidEdit.getText())) {
            ToastManager.getInstance().show(hostActivity, page.settings.getString(hostActivity, "login_uid_is_empty"));
            return;
        }
        if (!Validator.isLengthInRange(page.uidEdit.getText().toString(), 4, 12)) {
            ToastManager.getInstance().show(hostActivity, page.settings.getString(hostActivity, "login_uid_is_empty"));
            return;
        }
        if (!Validator.isAlphanumeric(page.uidEdit.getText().toString())) {
            ToastManager.getInstance().show(hostActivity, page.settings.getString(hostActivity, "login_uid_is_empty"));
            return;
        }
        // Both password boxes must be non-empty, otherwise register_pwd_is_null is shown.
        if (!TextUtils.isEmpty(page.pwdEdit.getText()) && !TextUtils.isEmpty(pwdAgainEdit.getText())) {
            // Each password must be 6 to 12 characters; for example "abc12" (5 characters) fails
            // here with the same message as an empty box.
            if (!Validator.isLengthInRange(page.pwdEdit.getText().toString(), 6, 12) || !Validator.isLengthInRange(pwdAgainEdit.getText().toString(), 6, 12)) {
                ToastManager.getInstance().show(hostActivity, page.settings.getString(hostActivity, "register_pwd_is_null"));
                return;
            }
            if (Validator.isAlphanumeric(page.pwdEdit.getText().toString()) && Validator.isAlphanumeric(pwdAgainEdit.getText().toString())) {
                // The two passwords must match exactly; a mismatch shows yhsdk_pwd_not_the_same.
                if (pwdAgainEdit.getText().toString().equals(page.pwdEdit.getText().toString())) {
                    // The 11-digit name rule is checked only after the passwords pass, whereas the
                    // page's focus check runs it right after the other name checks.
                    if (Validator.isDigits(page.uidEdit.getText().toString()) && page.uidEdit.getText().toString().length() == 11) {
                        ToastManager.getInstance().show(hostActivity, "用户名不能为11位纯数字");
                        return;
                    }
                    // 是否阅读协议
                    if (!protocolCheckBox.isChecked()) {
                        ToastManager.getInstance().show(hostActivity, ResourceUtil.getInstance().getString2(hostActivity, "yhsdk_read_protocol_tips"));
                        return;
                    }

                    // 是否需要验证码，参数为0时不需要
                    if (page.validate.equals("0")) {
                        // Only the exact string "0" skips the code; any other value, such as "1",
                        // takes the dialog branch.
                        try {
                            // 直接提交
                            page.submitRegister(null);
                        } catch (Exception e) {
                            // Only exceptions thrown while starting the submission are caught; the
                            // toast appends the exception message to register_excep_toast.
                            Logger.getInstance().logErrorWithThrowable("用户名注册时提交信息异常：", e);
                            toastManager.show(hostActivity, page.settings.getString(hostActivity, "register_excep_toast") + e.getMessage());

                        }
                    } else {
                        // 需要验证码
                        // 弹窗
                        page.codeDialog = new CodeCheckDialog(hostActivity, page.validateCode);
                        // Stored on the page so it stays reachable; the callback submits with
                        // whatever the dialog returns.
                        page.codeDialog.setCallback(new RegisterCallback(this, toastManager));

                        // White rounded rectangle with a 1 dp white border and 15 dp corners, both
                        // converted to pixels for this screen.
                        GradientDrawable bgDrawable = new GradientDrawable();    //创建drawable
                        //设置边框粗细和边框颜色
                        bgDrawable.setStroke(DensityUtil.dpToPx(hostActivity, 1), Color.parseColor("#ffffff"));
                        bgDrawable.setShape(GradientDrawable.RECTANGLE);
                        bgDrawable.setCornerRadius(DensityUtil.dpToPx(hostActivity, 15));
                        bgDrawable.setColor(Color.parseColor("#ffffffff"));
                        page.codeDialog.getWindow().setBackgroundDrawable(bgDrawable);

                        // Requested before show, because a dialog's window features must be set
                        // before its content is added.
                        page.codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The back key and outside taps do not dismiss the dialog.
                        page.codeDialog.setCancelable(false);
                        page.codeDialog.show();
                    }
                } else {
                    ToastManager.getInstance().show(hostActivity, ResourceUtil.getInstance().getString2(hostActivity, "yhsdk_pwd_not_the_same"));
                }
            } else {
                // A password containing anything other than letters or digits gets the same
                // message as a missing password.
                ToastManager.getInstance().show(hostActivity, page.settings.getString(hostActivity, "register_pwd_is_null"));
            }
        } else {
            toastManager.show(hostActivity, page.settings.getString(hostActivity, "register_pwd_is_null"));
        }
    }
}
