/*
 * Builds the captcha step from the yhsdk_activity_pwd_error layout on the shared CaptchaGenerator.
 * Each new image comes from getImage, and every failed check clears the field and draws a new
 * image. A passing code runs loginFromIntent inside syncTimeThen, so the credentials come from
 * this activity's intent. The back button returns to account login carrying only the username
 * extra.
 */
package app.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirotor.sdk.services.Dispatcher;

import java.util.HashMap;

import app.floatwindow.ToastManager;
import app.login.ResourceUtil;
import app.permission.CaptchaGenerator;

/**
 * Shown after repeated wrong passwords: the player types the code of a captcha image, then the
 * login carried in the extras username/password is sent again.
 */
public class PwdErrorPage extends BasePage {

    public EditText codeInput;
    public ImageView codeImage;
    /**
     * The same instance that CodeCheckDialog gets from getInstance, so images drawn in either
     * place come from one generator.
     */
    public final CaptchaGenerator generator = CaptchaGenerator.getInstance();

    @Override
    public View createView(final Activity activity) {
        ResourceUtil res = ResourceUtil.getInstance();
        View view = LayoutInflater.from(activity).inflate(res.getLayoutId(activity, "yhsdk_activity_pwd_error"), null);
        ((TextView) view.findViewById(res.getIdId(activity, "yhsdk_error_pwd_tips"))).setText(res.getString2(activity, "yhsdk_error_pwd_vcode"));
        codeInput = (EditText) view.findViewById(res.getIdId(activity, "yhsdk_error_pwd_et_code"));
        codeImage = (ImageView) view.findViewById(res.getIdId(activity, "yhsdk_error_pwd_iv_code"));
        // The first image is drawn while the view is built, before any check can run.
        codeImage.setImageBitmap(generator.getImage());
        view.findViewById(res.getIdId(activity, "yhsdk_error_pwd_refresh")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh draws a new image but keeps the typed text.
                codeImage.setImageBitmap(generator.getImage());
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_view_layout_navigationbar_back_root")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                // Only the username goes back, so the login page receives no password extra.
                map.put("username", activity.getIntent().getStringExtra("username"));
                Dispatcher.getInstance().startYhActivity(activity, ActivityType.ACCOUNT_LOGIN_ACTIVITY, map);
            }
        });
        view.findViewById(res.getIdId(activity, "yhsdk_error_password_btn_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    return;
                }
                if (!generator.checkCode(codeInput.getText().toString())) {
                    ToastManager.getInstance().show(activity, ResourceUtil.getInstance().getString2(activity, "yhsdk_error_pwd_vcode"));
                    codeInput.setText("");
                    codeImage.setImageBitmap(generator.getImage());
                    return;
                }
                // The login runs as the TimedAction of syncTimeThen, whose run may throw.
                syncTimeThen(activity, new TimedAction() {
                    @Override
                    public void run() throws Exception {
                        Dispatcher.getInstance().loginFromIntent(activity);
                    }
                });
            }
        });
        return view;
    }
}
