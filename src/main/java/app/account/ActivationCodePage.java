/*
 * Shows an activation-code form and posts the entered code to AppConfig.accountActivateUrl through
 * JsonHttpClient. A "YHJH_000" status reports result 0 with AppConfig.sdkListener.token to
 * Dispatcher and closes the Activity. Closing by hand reports 204 instead, and every other outcome
 * leaves the page open.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.config.AppConfig;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.RequestBuilder;
import app.login.RequestCallback2;
import app.login.ResourceUtil;
import app.permission.JsonHttpClient;

import com.google.gson.Gson;
import com.prirotor.sdk.bean.CommomResult;
import com.prirotor.sdk.services.Dispatcher;

import okhttp3.Request;
import okhttp3.Response;

public class ActivationCodePage extends BasePage {
    public EditText codeEdit;
    public Button submitButton;

    public Activity activity;

    @Override
    public View createView(Activity context) {
        this.activity = context;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getInstance().getLayoutId(context, "yhsdk_activity_activation_code"), null);
        codeEdit = view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_activaton_code_et_code"));
        submitButton = view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_btn_submit_activation_code"));
        // Taps within one second of the previous tap are ignored (see isRapidClick); an empty code
        // only shows a toast.
        submitButton.setOnClickListener((v) -> {
            if (isRapidClick()) {
                return;
            }
            String codeStr = codeEdit.getText().toString();
            if (TextUtils.isEmpty(codeStr)) {
                ToastManager.getInstance().show(activity, "激活码不可为空");
            } else {
                submitActivationCode(codeStr);
            }
        });
        // Reports cancellation code 204 to Dispatcher before finishing the Activity.
        view.findViewById(ResourceUtil.getInstance().getIdId(activity, "yhsdk_view_layout_navigationbar_close")).setOnClickListener((v) -> {
            Dispatcher.getInstance().handleResult(204, "用户取消激活账号");
            context.finish();
        });
        return view;
    }

    /**
     * Does no empty check of its own; the click handler above does that before calling it.
     */
    public final void submitActivationCode(String codeStr) {
        // The request body is the Gson JSON of RequestBuilder.buildVerifyParams(codeStr).
        JsonHttpClient.getInstance().post(AppConfig.accountActivateUrl(), new Gson().toJson(RequestBuilder.buildVerifyParams(codeStr)), new RequestCallback2<CommomResult>() {

            @Override
            public void onSuccess(Response response, CommomResult result) {
                // A null result does nothing; a missing or different status shows the server's
                // message.
                if (result != null) {
                    if (result.getStatus() != null && result.getStatus().equals("YHJH_000")) {
                        Dispatcher.getInstance().handleResult(0, AppConfig.sdkListener.token);
                        activity.finish();
                    } else {
                        ToastManager.getInstance().show(activity, result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                Logger.getInstance().logError("onError---" + response.toString());
            }

            @Override
            public void onFailure(Request request, Exception e) {
                Logger.getInstance().logError("onFailure---" + e.getMessage());
            }

            @Override
            public void onRequestBefore() {
                // Logged at error level even though it runs before every request.
                Logger.getInstance().logError("onRequestBefore---");
            }
        });
    }
}
