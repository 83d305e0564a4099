/*
 * Shows the registration error toast on the UI thread for RegisterCallback: the
 * register_excep_toast text, looked up through the page's settings, followed by the exception
 * message.
 */
package app.account;

public class RegisterErrorRunnable implements Runnable {

    public final RegisterCallback callback;
    public final Exception exception;

    public RegisterErrorRunnable(RegisterCallback callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        // When the exception has no message, string concatenation appends the text "null".
        callback.toastManager.show(callback.clickListener.hostActivity, callback.clickListener.page.settings.getString(callback.clickListener.hostActivity, "register_excep_toast") + this.exception.getMessage());
    }
}
