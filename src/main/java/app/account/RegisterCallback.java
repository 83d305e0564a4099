/*
 * Receives the code entered in the registration CodeCheckDialog and submits the registration with
 * it. If starting the submission throws, it shows a toast on the host Activity's UI thread.
 */
package app.account;

import app.floatwindow.CodeCheckDialog;
import app.floatwindow.ToastManager;
import app.login.Logger;

public class RegisterCallback implements CodeCheckDialog.CodeCallback {
    public final RegisterClickListener clickListener;
    public final ToastManager toastManager;

    public RegisterCallback(RegisterClickListener clickListener, ToastManager toastManager) {
        this.clickListener = clickListener;
        this.toastManager = toastManager;
    }

    @Override
    public void onResult(String result) {
        // The dialog's result is passed as the registration token. submitRegister only starts a
        // background task, so only errors thrown while starting it land here.
        try {
            // 携带验证码提交
            clickListener.page.submitRegister(result);
        } catch (Exception e) {
            Logger.getInstance().logErrorWithThrowable("用户名注册时提交信息异常：", e);
            clickListener.hostActivity.runOnUiThread(new RegisterErrorRunnable(this, e));
        }

    }
}
