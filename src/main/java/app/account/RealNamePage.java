/*
 * Builds the real-name form from a layout resource looked up by name and reads the force and flag
 * extras from the host activity's Intent. It wires three buttons. Close and skip each report a
 * result through Dispatcher and then finish the activity, and which result depends on force and
 * flag. Submit checks that both fields are filled, then fetches a server timestamp before handing
 * the name and card number to Dispatcher.verifyRealNameCard. createView must run first, because it
 * sets the activity and input fields that the listeners and verifyRealName read.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.config.AppConfig;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceUtil;
import app.permission.ResultTask;

import com.prirotor.sdk.services.Dispatcher;

import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 实名信息填写页面
 */
public final class RealNamePage extends BasePage {
  // 由启动Intent传入的参数
  private String force = "";
  private String flag = "";

  private EditText nameInput;
  private EditText cardNumberInput;

  private Activity activity;

  @Override
  public View createView(Activity hostActivity) {
    activity = hostActivity;
    Intent intent = hostActivity.getIntent();
    // getStringExtra gives null when an extra is absent; every comparison below puts the literal
    // first, so a null force or flag just matches no case instead of throwing.
    force = intent.getStringExtra("force");
    flag = intent.getStringExtra("flag");
    int layoutId = ResourceUtil.getInstance().getLayoutId(hostActivity, "yhsdk_activity_real_name");
    final View rootView = LayoutInflater.from(hostActivity).inflate(layoutId, (ViewGroup) null);
    int closeId = ResourceUtil.getInstance().getIdId(hostActivity, "yhsdk_view_layout_navigationbar_close");
    rootView.findViewById(closeId).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // With force "0", closing counts as a failure: a login flag reports 204 through
        // handleResult and any other flag reports 502 through callbackListener. Otherwise a login
        // flag passes the token with code 0, and pay or any other flag reports 605 with different
        // messages.
        if ("0".equals(force)) {
          if ("login".equals(flag)) {
            Dispatcher.getInstance().handleResult(204, "登录失败，用户取消实名认证");
          } else {
            Dispatcher.getInstance().callbackListener.callback(502, "支付失败，用户取消实名认证");
          }
        } else if ("login".equals(flag)) {
          Dispatcher.getInstance().handleResult(0, AppConfig.sdkListener.token);
        } else if ("pay".equals(flag)) {
          Dispatcher.getInstance().callbackListener.callback(605, "继续支付，用户取消实名认证");
        } else {
          Dispatcher.getInstance().callbackListener.callback(605, "用户取消实名认证");
        }

        // Runs after whichever branch fired, so each path reports exactly once before the page
        // closes.
        activity.finish();
      }
    });
    int nameId = ResourceUtil.getInstance().getIdId(hostActivity, "yhsdk_real_name_et_name");
    this.nameInput = (EditText) rootView.findViewById(nameId);
    this.nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
    int cardNumberId = ResourceUtil.getInstance().getIdId(hostActivity, "yhsdk_real_name_et_card_number");
    this.cardNumberInput = (EditText) rootView.findViewById(cardNumberId);
    this.cardNumberInput.setInputType(InputType.TYPE_CLASS_TEXT);
    int notRealNameId = ResourceUtil.getInstance().getIdId(hostActivity, "yhsdk_btn_not_real_name");
    Button notRealNameButton = (Button) rootView.findViewById(notRealNameId);
    // 判断实名认证是否是强制的
    if ("0".equals(force)) {
      // With force "0" the skip button is removed from the layout, leaving close, which reports
      // failure, as the only way out; a null force or any other value shows it.
      notRealNameButton.setVisibility(View.GONE);
    } else {
      notRealNameButton.setVisibility(View.VISIBLE);
    }

    notRealNameButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Mirrors the non-forced close branches: login yields code 0 with the token, and pay and
        // anything else yield 605.
        if ("login".equals(flag)) {
          Dispatcher.getInstance().handleResult(0, AppConfig.sdkListener.token);
        } else if ("pay".equals(flag)) {
          Dispatcher.getInstance().callbackListener.callback(605, "继续支付，用户取消实名认证");
        } else {
          Dispatcher.getInstance().callbackListener.callback(605, "用户取消实名认证");
        }

        activity.finish();
      }
    });
    int submitId = ResourceUtil.getInstance().getIdId(hostActivity, "yhsdk_btn_submit_real_name");
    Button submitButton = (Button) rootView.findViewById(submitId);
    submitButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // isRapidClick is inherited; a click it flags is ignored entirely, with no toast.
        if (!RealNamePage.this.isRapidClick()) {
          // Name is checked before card number, so only the first empty field gets a toast; the
          // inherited settings object resolves each message by key.
          if (nameInput != null && TextUtils.isEmpty(nameInput.getText())) {
            ToastManager.getInstance().show(activity, settings.getString(activity, "realname_realname"));
          } else if (TextUtils.isEmpty(cardNumberInput.getText())) {
            ToastManager.getInstance().show(activity, settings.getString(activity, "realname_inputcard"));
          } else {
            try {
              // verifyRealName only starts an async task, so this catch covers starting it; errors
              // inside the task are logged there and never reach this toast.
              verifyRealName();
            } catch (Exception e) {
              //打印输出异常堆栈信息
              Logger.getInstance().logErrorWithThrowable("实名提交信息异常：", e);
              ToastManager.getInstance().show(activity, settings.getString(activity, "register_excep_toast") + e.getMessage());
            }
          }
        }

      }
    });

    return rootView;
  }

  /**
   * Runs two steps in order: ResultTask fetches the server timestamp, and only its result callback
   * submits the card, so a submission always follows a timestamp update.
   */
  private void verifyRealName() {
    // 获取服务端时间戳
    new ResultTask<String>(activity, AppConfig.timestampUrl()) {
      @Override
      public void onHandleResult(String s) throws JSONException {
        // 获取服务端时间戳
        AppConfig.lastRequestTime = TextUtils.isEmpty(s) ? System.currentTimeMillis() : Long.parseLong(s);

        // 提交实名信息参数
        try {
          // Fields are read when the callback runs, not at click time, so text edited while the
          // timestamp request is pending is what gets submitted; the card type passed here is
          // always 1.
          Dispatcher.getInstance().verifyRealNameCard(activity, nameInput.getText().toString(), 1, cardNumberInput.getText().toString(), flag);
        } catch (Exception e) {
          //打印输出异常堆栈信息
          Logger.getInstance().logErrorWithThrowable("[ 账号登录 ] 提交信息异常：", e);

        }
      }
    }.executeOnExecutor(Executors.newCachedThreadPool(), "");
  }


}
