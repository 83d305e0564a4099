/*
 * Runs an image-captcha check in a Dialog and, on success, hands the constructor's validateCode to
 * a callback. onCreate finds the input and image, draws the first image, and wires refresh, close
 * and submit. submit checks the typed text against the shared CaptchaGenerator and draws a new
 * image on failure. The views exist only after onCreate, so submit relies on the dialog having
 * been shown first.
 */
package app.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.login.ResourceUtil;
import app.permission.CaptchaGenerator;

/**
 * Image captcha asked before an account registration (layout yhsdk_dialog_layout_register_checkcode). The player types
 * the code drawn by CaptchaGenerator; once it is right the callback gets the server's validateCode (the value the
 * register request then carries as its code), a wrong one draws a new image.
 * The content is set in onCreate, so that the caller may still request window features before show().
 */
public class CodeCheckDialog extends Dialog {

    public interface CodeCallback {
        void onResult(String code);
    }

    public final Activity activity;
    /**
     * Passed through unchanged to the callback; the dialog never inspects it.
     */
    public final String validateCode;
    /**
     * May stay null, in which case a correct code only closes the dialog.
     */
    public CodeCallback callback;
    public EditText codeInput;
    public ImageView codeImage;
    public CaptchaGenerator generator = CaptchaGenerator.getInstance();

    public CodeCheckDialog(Activity activity, String validateCode) {
        super(activity);
        this.activity = activity;
        this.validateCode = validateCode;
    }

    public void setCallback(CodeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtil res = ResourceUtil.getInstance();
        setContentView(res.getLayoutId(activity, "yhsdk_dialog_layout_register_checkcode"));
        codeInput = (EditText) findViewById(res.getIdId(activity, "yhsdk_dialog_layout_et_code"));
        codeImage = (ImageView) findViewById(res.getIdId(activity, "yhsdk_dialog_layout_imageview_code"));
        codeImage.setImageBitmap(generator.getImage());
        // Tapping the image draws a new one and keeps the typed text.
        codeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeImage.setImageBitmap(generator.getImage());
            }
        });
        findViewById(res.getIdId(activity, "yhsdk_dialog_layout_navigationbar_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses the dialog without calling the callback.
                dismiss();
            }
        });
        findViewById(res.getIdId(activity, "yhsdk_dialog_layout_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void submit() {
        String input = codeInput.getText().toString();
        // Empty input fails before checkCode is ever asked.
        if (TextUtils.isEmpty(input) || !generator.checkCode(input)) {
            ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_error_pwd_vcode"));
            codeInput.setText("");
            codeImage.setImageBitmap(generator.getImage());
            return;
        }
        // The dialog is dismissed before the callback runs, so it is already gone when the
        // callback starts its work.
        dismiss();
        if (callback != null) {
            callback.onResult(validateCode);
        }
    }
}
