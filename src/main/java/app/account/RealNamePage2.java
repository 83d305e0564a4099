/*
 * Builds a real-name verification form inside the host activity: a scrollable note, an ID-type
 * picker, name and ID-number fields, an account label and submit/cancel buttons. createView reads
 * the account and flag extras from the launching intent and asks the Dispatcher for UI info.
 * uiListener later fills infoView and the list of ID types that the picker's drop-down offers.
 * Choosing an entry writes it into idTypeView. On submit, that label text is mapped back to a
 * numeric card type through AppConfig.cardTypes before the form is validated and handed to
 * UserRegisterPage.submitRealName. Cancelling by button or back key reports code 605 to the SDK
 * callback.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.floatwindow.ActionRow;
import app.floatwindow.DropDownPopup;
import app.floatwindow.PrimaryButton;
import app.floatwindow.ToastManager;
import app.login.Logger;
import app.login.UiFactory;

import com.prirotor.sdk.exception.YhSDKException;
import com.prirotor.sdk.services.Dispatcher;

import java.util.LinkedHashMap;
import java.util.List;

public final class RealNamePage2 extends BasePage {
    /**
     * Starts as "" but createView overwrites it with the intent's account extra, which is null
     * when the extra is absent; it is shown after the realname_uid label.
     */
    public String account = "";
    /**
     * Taken from the intent's flag extra and passed unchanged to UserRegisterPage.submitRealName.
     */
    public String flag;
    public TextView infoView;
    public TextView idTypeView;
    /**
     * Stays null until getUiInfoSuccess runs; the picker's click handler checks for both null and
     * empty before opening.
     */
    public List<String> idTypes = null;
    public Activity activity;

    // Returns the last key whose value equals the given one, else 1 (the ID card the label shows first).
    public int findKeyByValue(LinkedHashMap<Integer, String> map, String value) {
        Integer key = null;
        // A null map is swapped for an empty key set, so the loop runs zero times and the method
        // falls back to 1.
        for (Integer temp : map == null ? new LinkedHashMap<Integer, String>().keySet() : map.keySet()) {
            if (map.get(temp).equals(value)) {
                key = temp;
            }
        }
        return key == null ? 1 : key;
    }

    /**
     * Receives the result of the getUiInfo request made in createView: on failure the message is
     * toasted on the host activity, on success the text and ID-type list are stored.
     */
    public Dispatcher.RefreshUiListenter uiListener = new Dispatcher.RefreshUiListenter() {
        public void getUiInfoFail(String codemsg) {
            ToastManager.getInstance().show(RealNamePage2.getHostActivity(RealNamePage2.this), codemsg);
        }

        public void getUiInfoSuccess(String authInfo, String data, List<String> status) {
            // The font shrinks as the text grows: 14 below 50 characters, 13 for 50 to 100, and 12
            // above 100. Each size is passed through adjustFontSize.
            if (data.length() < 50) {
                RealNamePage2.getInfoView(RealNamePage2.this).setTextSize(UiFactory.getInstance().adjustFontSize(14.0f, true));
            } else if (50 <= data.length() && data.length() <= 100) {
                RealNamePage2.getInfoView(RealNamePage2.this).setTextSize(UiFactory.getInstance().adjustFontSize(13.0f, true));
            } else if (data.length() > 100) {
                RealNamePage2.getInfoView(RealNamePage2.this).setTextSize(UiFactory.getInstance().adjustFontSize(12.0f, true));
            }
            RealNamePage2.getInfoView(RealNamePage2.this).setText(data);
            // The status list becomes the picker's entries; a null or empty list leaves tapping
            // the label without effect.
            RealNamePage2.setIdTypes(RealNamePage2.this, status);
        }
    };
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes idTypes, the same list the DropDownPopup was built from, so the
            // label shows the tapped entry before the popup closes.
            RealNamePage2.getIdTypeView(RealNamePage2.this).setText((CharSequence) RealNamePage2.getIdTypes(RealNamePage2.this).get(position));
            DropDownPopup.dismissPopup();
        }
    };

    /**
     * Static accessors through which the anonymous listeners and buttons below read and write the
     * page's fields.
     */
    public static List setIdTypes(RealNamePage2 page, List types) {
        page.idTypes = types;
        return types;
    }

    public static Activity getHostActivity(RealNamePage2 page) {
        return page.activity;
    }

    public static TextView getInfoView(RealNamePage2 page) {
        return page.infoView;
    }

    public static TextView getIdTypeView(RealNamePage2 page) {
        return page.idTypeView;
    }

    public static List getIdTypes(RealNamePage2 page) {
        return page.idTypes;
    }

    public static AdapterView.OnItemClickListener getItemClickListener(RealNamePage2 page) {
        return page.itemClickListener;
    }

    public void onKeyEvent(int keyCode, KeyEvent event) {
        super.onKeyEvent(keyCode, event);
        // Leaving the page with the back key reports code 605 to the SDK callback, as the cancel button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Dispatcher.getInstance().callbackListener.callback(605, "用户取消实名认证");
        }
    }

    public View createView(final Activity hostActivity) {
        this.activity = hostActivity;
        Intent i = activity.getIntent();
        this.account = i.getStringExtra("account");
        this.flag = i.getStringExtra("flag");
        this.infoView = new TextView(activity);
        this.idTypeView = UiFactory.getInstance().createIdCardLabel(activity);
        // 16 is Gravity.CENTER_VERTICAL, centring the label text vertically in its row.
        this.idTypeView.setGravity(16);
        final EditText nameInput = UiFactory.getInstance().createInputField(activity, this.settings.getString(activity, "realname_realname"), 1, "");
        LinearLayout nameLayout = UiFactory.getInstance().createHorizontalRow(activity, true, nameInput);
        final EditText idCardInput = UiFactory.getInstance().createInputField(activity, this.settings.getString(activity, "realname_idcard"), 1, "");
        // The filter caps typing at 18 characters, while submit accepts only 15 or 18, so for
        // example 17 characters pass the filter but are rejected on submit.
        idCardInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        try {
            // Results arrive through uiListener. An SDK exception here is only printed, which
            // leaves idTypes null so the picker never opens.
            Dispatcher.getInstance().getUiInfo(activity, this.uiListener);
        } catch (YhSDKException e) {
            e.printStackTrace();
        }
        final LinearLayout idCardLayout = UiFactory.getInstance().createHorizontalRow(activity, true, this.idTypeView);
        this.idTypeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Until uiListener has supplied a non-empty list, tapping the label does
                    // nothing; any exception while building or showing the popup is logged, not
                    // thrown.
                    if (RealNamePage2.getIdTypes(RealNamePage2.this) != null && RealNamePage2.getIdTypes(RealNamePage2.this).size() != 0) {
                        // The popup is sized from the label's current height and anchored to the
                        // ID-type row, with the ID-number field and itemClickListener also passed
                        // in.
                        DropDownPopup dropDownPopup = new DropDownPopup(hostActivity, RealNamePage2.getIdTypes(RealNamePage2.this), RealNamePage2.getIdTypeView(RealNamePage2.this).getHeight());
                        dropDownPopup.showDropDown(idCardLayout, RealNamePage2.getIdTypeView(RealNamePage2.this), idCardInput, RealNamePage2.getItemClickListener(RealNamePage2.this));
                    }
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("[ 证件类型 ] 展示下拉列表出现异常：", e);
                }
            }
        });
        // Only digits and X or x can be typed; getInputType returns 1, which is
        // InputType.TYPE_CLASS_TEXT, so a text keyboard is requested rather than a numeric one.
        idCardInput.setKeyListener(new NumberKeyListener() {
            public char[] getAcceptedChars() {
                return "0123456789Xx".toCharArray();
            }

            public int getInputType() {
                return 1;
            }
        });
        LinearLayout idField = UiFactory.getInstance().createHorizontalRow(activity, true, idCardInput);
        PrimaryButton submitButton = new PrimaryButton(activity, this.settings.getString(activity, "realname_submit")) {
            public void onButtonClick(View arg0) {
                // The card type is looked up from the label text before any validation; label text
                // that matches no value in AppConfig.cardTypes yields 1.
                int cardType = RealNamePage2.this.findKeyByValue(AppConfig.cardTypes, RealNamePage2.getIdTypeView(RealNamePage2.this).getText().toString());
                // Checks run in order and stop at the first failure, each with its own toast:
                // empty name, then empty ID number, then a length other than 15 or 18.
                if (nameInput != null && TextUtils.isEmpty(nameInput.getText())) {
                    ToastManager.getInstance().show(hostActivity, RealNamePage2.this.settings.getString(hostActivity, "realname_name_null"));
                } else if (TextUtils.isEmpty(idCardInput.getText())) {
                    ToastManager.getInstance().show(hostActivity, RealNamePage2.this.settings.getString(hostActivity, "realname_idcard_null"));
                } else if (idCardInput.getText().toString().length() != 15 && idCardInput.getText().toString().length() != 18) {
                    ToastManager.getInstance().show(hostActivity, RealNamePage2.this.settings.getString(hostActivity, "realname_idcard_length_invalidate"));
                } else {
                    UserRegisterPage.submitRealName(hostActivity, nameInput.getText().toString(), cardType, idCardInput.getText().toString(), flag);
                }
            }
        };
        // Margins scale with AppConfig.sdkListener.screenSize and are truncated to int, e.g. 1080
        // * 0.01 = 10.8 gives 10 px, placed right of submit and left of cancel.
        submitButton.setMargins(0, 0, (int) (AppConfig.sdkListener.screenSize * 0.01), 0);
        ActionRow titleBar = UiFactory.getInstance().createTextTitleBar(activity, "realname_title");
        TextView noteView = new TextView(activity);
        noteView.setText(this.settings.getString(activity, "realname_note"));
        noteView.setTextSize(UiFactory.getInstance().adjustFontSize(10.0f, true));
        noteView.setTextColor(Color.parseColor("#333333"));
        noteView.setVerticalScrollBarEnabled(false);
        // Four lines are visible and longer text scrolls inside the view through
        // ScrollingMovementMethod, with the scroll bar hidden.
        noteView.setLines(4);
        noteView.setMovementMethod(ScrollingMovementMethod.getInstance());
        LinearLayout accountRow = new LinearLayout(activity);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(-1, -2);
        accountParams.setMargins(0, (int) (AppConfig.sdkListener.screenSize * 0.025), 0, 0);
        accountRow.setLayoutParams(accountParams);
        TextView accountView = new TextView(activity);
        accountView.setText(this.settings.getString(activity, "realname_uid") + this.account);
        accountView.setTextSize(UiFactory.getInstance().adjustFontSize(12.0f, true));
        // -16777216 is 0xFF000000, opaque black.
        accountView.setTextColor(-16777216);
        accountRow.addView(accountView);
        PrimaryButton cancelButton = new PrimaryButton(activity, this.settings.getString(activity, "realname_cancle")) {
            public void onButtonClick(View v) {
                // This path clears AppConfig.forceLogin, reports 605 and finishes the host
                // activity, whereas the back key in onKeyEvent only reports 605.
                AppConfig.forceLogin = false;
                Dispatcher.getInstance().callbackListener.callback(605, "用户取消实名认证");
                hostActivity.finish();
            }
        };
        cancelButton.setMargins((int) (AppConfig.sdkListener.screenSize * 0.01), 0, 0, 0);
        LinearLayout buttonRow = new LinearLayout(activity);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -2);
        int buttonMargin = (int) (AppConfig.sdkListener.screenSize * 0.01);
        buttonParams.setMargins(0, buttonMargin, 0, buttonMargin);
        buttonRow.setLayoutParams(buttonParams);
        // 0 is horizontal; weightSum 2.0 is the total against which the children's layout weights
        // are measured.
        buttonRow.setOrientation(0);
        buttonRow.setWeightSum(2.0f);
        buttonRow.addView(submitButton);
        buttonRow.addView(cancelButton);
        LinearLayout contentRow = new LinearLayout(activity);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(-1, -1);
        int contentMargin = (int) (AppConfig.sdkListener.screenSize * 0.01);
        contentParams.setMargins(0, contentMargin, 0, contentMargin);
        contentRow.setLayoutParams(contentParams);
        // 1 is vertical and 3 is Gravity.LEFT; children stack top to bottom in the order they are
        // added below.
        contentRow.setOrientation(1);
        contentRow.setGravity(3);
        contentRow.addView(noteView);
        contentRow.addView(idCardLayout);
        contentRow.addView(nameLayout);
        contentRow.addView(idField);
        contentRow.addView(accountRow);
        contentRow.addView(buttonRow);
        // sdkHelper combines the title bar and content column into the view that is returned.
        return this.sdkHelper.createVerticalSection(hostActivity, titleBar, contentRow);
    }
}
