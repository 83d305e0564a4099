/*
 * Builds the real-name verification screen in code: a certificate type picker, name and ID number
 * inputs, note text, the account UID and submit/cancel buttons, stacked in one vertical form under
 * a title bar. Certificate types and the info text arrive asynchronously through refreshListener
 * after Dispatcher.getUiInfo, which fills cardTypes; until then the picker does nothing. Submit
 * maps the shown label back to a numeric key with findKeyByValue and validates name and ID length.
 * submitRealName then fetches a server timestamp before calling Dispatcher.verifyRealNameCard.
 * Cancel clears AppConfig.forceLogin and reports according to flag.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import app.config.AppConfig;
import app.floatwindow.ActionRow;
import app.floatwindow.DropDownPopup;
import app.floatwindow.PrimaryButton;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.ResourceProvider;
import app.login.UiFactory;
import app.permission.ResultTask;

import com.prirotor.sdk.exception.YhSDKException;
import com.prirotor.sdk.services.Dispatcher;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * 实名认证信息页面
 */
public final class UserRegisterPage extends BasePage {
  // 用户UID
  private String account = "";

  // 记录调用实名的地方
  private String flag = "";


  private Activity activity;
  private TextView infoView;
  private TextView cardTypeView;
  private EditText nameInput;
  private EditText idCardInput;

  /**
   * Stays null until getUiInfoSuccess runs; the picker click and itemClickListener both read it,
   * so the dropdown stays closed while it is null or empty.
   */
  private List<String> cardTypes = null;

  private Dispatcher.RefreshUiListenter refreshListener = new Dispatcher.RefreshUiListenter() {
    @Override
    public void getUiInfoSuccess(String storeName, String txt, List<String> certificateTypes) {
      // 根据文字长度调整字号
      if (txt.length() < 50) {
        // Font size steps down with text length: under 50 chars gives 14, 50 to 100 gives 13, over
        // 100 gives 12; for example, 120 chars gets 12 before adjustFontSize scales it.
        infoView.setTextSize(UiFactory.getInstance().adjustFontSize(14.0f, true));
      } else if (50 <= txt.length() && txt.length() <= 100) {
        infoView.setTextSize(UiFactory.getInstance().adjustFontSize(13.0f, true));
      } else if (100 < txt.length()) {
        infoView.setTextSize(UiFactory.getInstance().adjustFontSize(12.0f, true));
      }
      infoView.setText(txt);
      // Replaces the list wholesale; a later success swaps in new types, which the next picker
      // click shows.
      cardTypes = certificateTypes;
    }

    @Override
    public void getUiInfoFail(String message) {
      ToastManager.getInstance().show(activity, message);
    }
  };

  /**
   * 下拉条目点击事件监听
   */
  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes cardTypes, the list the popup was built from, so the label takes one of
      // its entries; findKeyByValue later looks that text up among the values of
      // AppConfig.cardTypes.
      cardTypeView.setText(cardTypes.get(position));
      //关闭弹出框
      DropDownPopup.dismissPopup();
    }
  };

  @Override
  public View createView(final Activity hostActivity) {
    activity = hostActivity;
    Intent intent = hostActivity.getIntent();
    // account only feeds the UID label; a missing extra gives null, which string concatenation
    // prints as "null".
    account = intent.getStringExtra("account");
    flag = intent.getStringExtra("flag");

    // 第一部分：说明文字
    infoView = new TextView(hostActivity);

    // 第二部分：证件选择框
    cardTypeView = UiFactory.getInstance().createIdCardLabel(hostActivity);
    cardTypeView.setGravity(Gravity.CENTER_VERTICAL);

    // 第三部分：姓名输入框
    // 创建输入框
    nameInput = UiFactory.getInstance().createInputField(hostActivity, settings.getString(hostActivity, "realname_realname"), InputType.TYPE_CLASS_TEXT, "");
    // 创建行布局，当创建中间可输入行时将width置为match_parent
    final LinearLayout nameRowlayout = UiFactory.getInstance().createHorizontalRow(hostActivity, true, new View[]{nameInput});

    // 第四部分：证件号输入框
    // 创建输入框
    idCardInput = UiFactory.getInstance().createInputField(hostActivity, settings.getString(hostActivity, "realname_idcard"), InputType.TYPE_CLASS_TEXT, "");
    // 限制输入长度
    InputFilter[] filters = {new InputFilter.LengthFilter(18)};
    // LengthFilter caps input at 18 chars, the longer of the two lengths the submit check accepts.
    idCardInput.setFilters(filters);

    // 进行接口调用获取证件选择列表数据
    try {
      // Starts loading the certificate list before the picker's click listener is set; a
      // YhSDKException here leaves cardTypes null and the picker inert.
      Dispatcher.getInstance().getUiInfo(hostActivity, refreshListener);
    } catch (YhSDKException e) {
      e.printStackTrace();
    }
    // 创建行布局，当创建中间可输入行时将width置为match_parent
    final LinearLayout cardTypeRowlayout = UiFactory.getInstance().createHorizontalRow(hostActivity, true, new View[]{cardTypeView});

    cardTypeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          // Guards against clicks that come before getUiInfoSuccess has delivered a non-empty
          // list.
          if (null == cardTypes || 0 == cardTypes.size()) {
            // 列表数据尚未加载
            return;
          }

          // 根据控件高度设定下拉
          DropDownPopup dropDown = new DropDownPopup(hostActivity, cardTypes, cardTypeView.getHeight());
          // Hands the row, label, ID input and the item listener to the popup; that listener is
          // what dismisses it once an item is chosen.
          dropDown.showDropDown(cardTypeRowlayout, cardTypeView, idCardInput, itemClickListener);
        } catch (Exception e) {
          // 打印输出异常堆栈信息
          Logger.getInstance().logErrorWithThrowable("[ 证件类型 ] 展示下拉列表出现异常：", e);
        }
      }
    });

    // NumberKeyListener drops any typed character not returned by getAcceptedChars, so only the
    // listed characters reach the ID field.
    idCardInput.setKeyListener(new NumberKeyListener() {

      /**
       * 所有有效字符
       *
       * 0x30<<0  ==48<<0   ==48     ===='0'
       * 0x39<<0  ==57<<0   ==57     ===='9'
       * 0x58<<0  ==88<<0   ==88     ===='X'
       * 0x78<<0  ==120<<0   ==120   ===='x'
       *
       * */
      protected char[] getAcceptedChars() {
        char[] desChar = new char[]{
          (char) (48 << 0),
          (char) (49 << 0),
          (char) (50 << 0),
          (char) (51 << 0),
          (char) (52 << 0),
          (char) (53 << 0),
          (char) (54 << 0),
          (char) (55 << 0),
          (char) (56 << 0),
          (char) (57 << 0),
          (char) (88 << 0),
          (char) (120 << 0)
        };

        return desChar;
      }

      /**
       * 输入类型为文本类型，以便输入字母X
       */
      @Override
      public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
      }
    });

    LinearLayout idCardRowlayout = UiFactory.getInstance().createHorizontalRow(hostActivity, true, new View[]{idCardInput});


    // 第六部分：提交按钮
    PrimaryButton signBtn = new PrimaryButton(hostActivity, settings.getString(hostActivity, "realname_submit")) {
      @Override
      public void onButtonClick(View view) {
        ToastManager toastManager = ToastManager.getInstance();
        // The selected type is found by matching the label text against the values of
        // AppConfig.cardTypes. This lookup runs before any field is checked.
        int cardType = findKeyByValue(AppConfig.cardTypes, cardTypeView.getText().toString());

        // Checks run in the order name, empty ID, then ID length, and the first failure toasts and
        // stops; for example, a 16-char ID passes the empty check but fails on length, since only
        // 15 or 18 pass.
        if (nameInput != null && TextUtils.isEmpty(nameInput.getText())) {
          toastManager.show(hostActivity, settings.getString(hostActivity, "realname_name_null"));
        } else if (TextUtils.isEmpty(idCardInput.getText())) {
          toastManager.show(hostActivity, settings.getString(hostActivity, "realname_idcard_null"));
        } else if (idCardInput.getText().toString().length() != 15 && idCardInput.getText().toString().length() != 18) {
          // 判断证件号长度是否合法
          toastManager.show(hostActivity, settings.getString(hostActivity, "realname_idcard_length_invalidate"));
        } else {
          try {
            // Errors raised while starting the task are caught here; errors inside its callback
            // are handled within submitRealName.
            submitRealName(hostActivity, nameInput.getText().toString(), cardType, idCardInput.getText().toString(), flag);
          } catch (Exception e) {
            Logger.getInstance().logErrorWithThrowable("用户名注册时提交信息异常：", e);
            toastManager.show(hostActivity, settings.getString(hostActivity, "register_excep_toast") + e.getMessage());
          }
        }
      }
    };
    // Margins scale with screen width at 1%; for example, 1080 px gives 10 after the int cast.
    int buttonMargin = (int) (AppConfig.sdkListener.screenWidth * 0.01D);
    signBtn.setMargins(0, 0, buttonMargin, 0);


    // 第七部分：顶部标题栏
    ActionRow titleRow = UiFactory.getInstance().createTextTitleBar(hostActivity, "realname_title");

    // 第八部分：提示文字
    TextView tvNote = new TextView(hostActivity);

    // Only a pay flag switches to the pay wording; null and every other flag get the default note.
    if ("pay".equals(flag)) {
      tvNote.setText(settings.getString(hostActivity, "realname_note_pay"));
    } else {
      tvNote.setText(settings.getString(hostActivity, "realname_note"));
    }

    tvNote.setTextSize(UiFactory.getInstance().adjustFontSize(10.0f, true));
    tvNote.setTextColor(Color.parseColor("#333333"));
    tvNote.setVerticalScrollBarEnabled(false);
    // Height is fixed at four lines; longer notes scroll inside the view through the movement
    // method set next.
    tvNote.setLines(4);
    //支持行内滚动
    tvNote.setMovementMethod(ScrollingMovementMethod.getInstance());

    // 第八部分：底部UID显示
    LinearLayout userIdLayout = new LinearLayout(hostActivity);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
    LayoutParams lp = new LayoutParams(-1, -2);
    // The top margin is 2.5% of screen width; for example, 1080 px gives 27.
    lp.setMargins(0, (int) (AppConfig.sdkListener.screenWidth * 0.025D), 0, 0);
    userIdLayout.setLayoutParams(lp);
    TextView tvUserId = new TextView(hostActivity);
    tvUserId.setText(settings.getString(hostActivity, "realname_uid") + account);
    tvUserId.setTextSize(UiFactory.getInstance().adjustFontSize(12.0f, true));
    // -16777216 is opaque black as an ARGB int.
    tvUserId.setTextColor(-16777216);
    userIdLayout.addView(tvUserId);


    // 第九部分：取消按钮
    PrimaryButton quitBtn = new PrimaryButton(hostActivity, settings.getString(hostActivity, "realname_cancle")) {
      @Override
      public void onButtonClick(View view) {
        // forceLogin is cleared on every cancel path, before the flag is examined.
        AppConfig.forceLogin = false;
        // A pay flag closes with no callback and realname reports 605; any other flag, including
        // null, reports success through notifyCallbackSuccess.
        if ("pay".equals(flag)) {
          activity.finish();
        } else if ("realname".equals(flag)) {
          Dispatcher.getInstance().callbackListener.callback(605, "实名认证取消");
          activity.finish();
        } else {
          Dispatcher.getInstance().notifyCallbackSuccess();
          activity.finish();
        }
      }
    };
    quitBtn.setMargins((int) (AppConfig.sdkListener.screenWidth * 0.01D), 0, 0, 0);


    // 将两个按钮放在同一行
    LinearLayout btnRow = new LinearLayout(hostActivity);
    LayoutParams paramsButton = new LayoutParams(-1, -2);
    int btnMargin = (int) (AppConfig.sdkListener.screenWidth * 0.01D);
    paramsButton.setMargins(0, btnMargin, 0, btnMargin);
    btnRow.setLayoutParams(paramsButton);
    btnRow.setOrientation(LinearLayout.HORIZONTAL);

    // 取消按钮只在SDK就绪且为支付场景时显示
    if (AppConfig.sdkReady) {
      if ("pay".equals(flag)) {
        btnRow.setWeightSum(2.0F);
        btnRow.addView(signBtn);
        btnRow.addView(quitBtn);
      } else {
        btnRow.addView(signBtn);
      }
    } else {
      btnRow.setWeightSum(2.0F);
      btnRow.addView(signBtn);
    }

    // 打包表单内部布局
    LinearLayout formLayout = new LinearLayout(hostActivity);
    LayoutParams mainLayoutParams = new LayoutParams(-1, -1);
    int margin = (int) (AppConfig.sdkListener.screenWidth * 0.01D);
    mainLayoutParams.setMargins(0, margin, 0, margin);
    formLayout.setLayoutParams(mainLayoutParams);
    formLayout.setOrientation(LinearLayout.VERTICAL);
    formLayout.setGravity(Gravity.LEFT);
    // Child order sets the vertical order: note, type picker, name, ID number, UID, then buttons.
    formLayout.addView(tvNote);
    formLayout.addView(cardTypeRowlayout);
    formLayout.addView(nameRowlayout);
    formLayout.addView(idCardRowlayout);
    formLayout.addView(userIdLayout);
    formLayout.addView(btnRow);


    // sdkHelper is inherited; createVerticalSection combines the title bar and the form into the
    // view returned to the caller.
    return this.sdkHelper.createVerticalSection(hostActivity, titleRow, new View[]{formLayout});


  }

  /**
   * 提交实名信息参数，直接调用SDK接口 (RealNamePage2 submits through it too)
   *
   * @param cardType 证件类型
   */
  static void submitRealName(final Activity activity, final String name, final int cardType, final String cardNum, final String flag) {
    // 获取服务端时间戳
    new ResultTask<String>(activity, AppConfig.timestampUrl()) {
      // Runs once the timestamp request returns. An empty body falls back to the device clock
      // before the card is submitted, in the same order as RealNamePage.verifyRealName. Being
      // static, the method takes every value as a parameter and reads no page fields.
      @Override
      public void onHandleResult(String s) throws JSONException {
        // 获取服务端时间戳
        AppConfig.lastRequestTime = TextUtils.isEmpty(s) ? System.currentTimeMillis() : Long.parseLong(s);

        // 提交实名信息参数
        try {
          // Submission failures are logged and shown in a toast.
          Dispatcher.getInstance().verifyRealNameCard(activity, name, cardType, cardNum, flag);
        } catch (Exception e) {
          //打印输出异常堆栈信息
          Logger.getInstance().logErrorWithThrowable("[ 账号登录 ] 提交信息异常：", e);
          // The static method cannot reach the page's settings, so ResourceProvider resolves the
          // message key; unlike RealNamePage, a failure here is toasted as well as logged.
          ToastManager.getInstance().show(activity, ResourceProvider.getInstance().getString(activity, "register_excep_toast") + e.getMessage());
        }
      }
    }.executeOnExecutor(Executors.newCachedThreadPool(), "");
  }


  /**
   * 需要按照value查找对应的key值，此方法实现
   */

  public int findKeyByValue(LinkedHashMap<Integer, String> linkedMap, String value) {
    // Scans every entry. If several keys share the value, the last one in insertion order wins; no
    // match (the list not loaded yet) gives 1, the ID card that the label shows first.
    Integer result = null;
    // A null map is replaced by an empty key set, so the loop runs zero times and the method
    // returns 1.
    for (Integer key : linkedMap == null ? new LinkedHashMap<Integer, String>().keySet() : linkedMap.keySet()) {
      // The loop does not stop at a match; for example, keys 2 and 5 both mapping to the label
      // yield 5.
      if(linkedMap.get(key).equals(value)){
        result = key;
      }
    }
    return result == null ? 1 : result;
  }


}
