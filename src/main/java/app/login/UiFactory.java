/*
 * Builds the login screens' views in code: title bars, card and row layouts, input fields and an
 * ID-card label. Pixel sizes are fractions of the screen width or height from
 * AppConfig.sdkListener, and text sizes pass through adjustFontSize to suit the screen's dp width.
 * Layouts nest: createVerticalSection wraps its views in a column and hands that column to
 * createCardLayout. One shared instance, created under a class lock, also keeps the last click
 * time for isRapidClick.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.account.ActivityType;
import c.d.a.model.IconSet;
import c.d.a.model.ItemConfig;
import app.floatwindow.ActionRow;

public final class UiFactory {
    public static UiFactory instance;
    /**
     * Milliseconds of the previous isRapidClick call; it starts at 0, so the first call reports no
     * rapid click.
     */
    public long lastClickTime;
    public ResourceProvider resourceProvider = ResourceProvider.getInstance();

    /**
     * Multiplies a base size by the width scale and casts to int, dropping the fraction; with
     * scale 1.5 and base 33, 49.5 becomes 49.
     */
    public int scaleWidth(double base) {
        return (int) (AppConfig.sdkListener.widthScale * base);
    }

    public int scaleHeight(double base) {
        return (int) (AppConfig.sdkListener.heightScale * base);
    }

    /**
     * Adds 2 before setup finishes, then shifts by the screen's ratio to a 480 dp width: narrower
     * screens lose ceil(480/dpWidth)*2 and wider ones gain ceil(dpWidth/480)*2; if b is true, a
     * width of 480 or more takes 2 back off. With dp 14 after setup, a width of 240 gives 14-4=10,
     * and a width of 960 with b gives 14+4-2=16.
     */
    public float adjustFontSize(float dp, boolean b) {
        if (!AppConfig.initialized) {
            dp += 2.0f;
        }
        if (AppConfig.sdkListener.dpWidth < 480) {
            dp = (float) (dp - (Math.ceil(480 / AppConfig.sdkListener.dpWidth) * 2.0d));
        } else if (AppConfig.sdkListener.dpWidth != 480) {
            dp = (float) (dp + (Math.ceil(AppConfig.sdkListener.dpWidth / 480) * 2.0d));
        }
        if (AppConfig.sdkListener.dpWidth >= 480 && b) {
            return dp - 2.0f;
        }
        return dp;
    }

    /**
     * Records every call as the new last click, so it returns true whenever less than 1000 ms
     * passed since the previous call, whether or not that call was itself rapid.
     */
    public boolean isRapidClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - this.lastClickTime;
        this.lastClickTime = currentTimeMillis;
        return interval < 1000;
    }

    /**
     * Builds a title bar with a back item labelled from the "back_to_account_login" string and a
     * dark gray title whose text is looked up by the given string name.
     */
    public ActionRow createTextTitleBar(final Activity activity, String title) {
        ItemConfig backItem = new ItemConfig();
        backItem.title = this.resourceProvider.getString(activity, "back_to_account_login");
        backItem.textColor = Color.WHITE;
        // The last assignment wins, leaving Color.BLACK.
        backItem.textColor = Color.BLACK;
        getInstance().adjustFontSize(17.0f, true);
        backItem.icons = new IconSet();
        ItemConfig titleItem = new ItemConfig();
        titleItem.target = ActivityType.ACCOUNT_LOGIN_ACTIVITY;
        titleItem.title = this.resourceProvider.getString(activity, title);
        titleItem.textColor = Color.rgb(51, 51, 51);
        getInstance().adjustFontSize(17.0f, true);
        ActivityType.ACCOUNT_LOGIN_ACTIVITY.toString();
        return new ActionRow.Builder(activity).setButtonConfig(backItem).setTitleConfig(titleItem).build();
    }

    /**
     * Like createTextTitleBar, except that the back item also targets the account login screen and
     * shows a left icon, and the title is black.
     */
    public ActionRow createIconTitleBar(final Activity activity, String title) {
        ItemConfig backItem = new ItemConfig();
        backItem.target = ActivityType.ACCOUNT_LOGIN_ACTIVITY;
        backItem.title = this.resourceProvider.getString(activity, "back_to_account_login");
        backItem.textColor = Color.BLACK;
        getInstance().adjustFontSize(17.0f, true);
        backItem.icons = new IconSet();
        backItem.icons.left = ResourceProvider.getInstance().getDrawable(activity, "yhsdk_back_to_login.png");
        ActivityType.ACCOUNT_LOGIN_ACTIVITY.toString();
        ItemConfig titleItem = new ItemConfig();
        titleItem.target = ActivityType.ACCOUNT_LOGIN_ACTIVITY;
        titleItem.title = this.resourceProvider.getString(activity, title);
        titleItem.textColor = Color.BLACK;
        getInstance().adjustFontSize(17.0f, true);
        ActivityType.ACCOUNT_LOGIN_ACTIVITY.toString();
        return new ActionRow.Builder(activity).setButtonConfig(backItem).setTitleConfig(titleItem).build();
    }

    /**
     * The outer column fills its parent with weight 1. The header is added first.
     * Below it goes a body wrapper with weight 3 and horizontal padding of 4% of the width. Null
     * views are skipped.
     */
    public LinearLayout createCardLayout(Context context, LinearLayout body, LinearLayout header) {
        LinearLayout card = new LinearLayout(context);
        card.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_corner_windows"));
        // Orientation 1 is vertical; in the layout params, -1 means MATCH_PARENT and -2 means
        // WRAP_CONTENT.
        card.setOrientation(1);
        card.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1.0f));
        if (header != null) {
            card.addView(header);
        }
        LinearLayout bodyWrapper = new LinearLayout(context);
        bodyWrapper.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_corner_windows"));
        bodyWrapper.setOrientation(1);
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(-1, -2, 3.0f);
        wrapperParams.setMargins(0, 0, 0, 0);
        bodyWrapper.setLayoutParams(wrapperParams);
        bodyWrapper.setPadding((int) (AppConfig.sdkListener.width * 0.04d), 0, (int) (AppConfig.sdkListener.width * 0.04d), 0);
        if (body != null) {
            bodyWrapper.addView(body);
        }
        card.addView(bodyWrapper);
        return card;
    }

    /**
     * Stacks the non-null views in a vertical column of weight 7 with 5% side margins, centered
     * vertically (gravity 16), then returns a card with that column as its body and parent as its
     * header.
     */
    public LinearLayout createVerticalSection(Context context, LinearLayout parent, View... views) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 7.0f);
        params.setMargins((int) (AppConfig.sdkListener.width * 0.05d), 0, (int) (AppConfig.sdkListener.width * 0.05d), 0);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(16);
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                linearLayout.addView(views[i]);
            }
        }
        return createCardLayout(context, linearLayout, parent);
    }

    /**
     * Makes a horizontal row with a top margin of 2.5% of the screen height and vertically
     * centered children, skipping null views; when hasBg is true, the row also gets the
     * "yhsdk_corner_edtx" background.
     */
    public LinearLayout createHorizontalRow(Context context, boolean hasBg, View... views) {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        layoutParams.setMargins(0, (int) (AppConfig.sdkListener.height * 0.025d), 0, 0);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(16);
        layout.setPadding(0, 0, 0, 0);
        layout.setFocusable(false);
        if (hasBg) {
            layout.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_corner_edtx"));
        }
        for (View view : views) {
            if (view != null) {
                layout.addView(view);
            }
        }
        return layout;
    }

    public EditText createInputField(Activity activity, String hint, int inputType, String iconDrawable) {
        // Vertical padding is 2% of the height and horizontal padding 2% of the width; on a 1080
        // by 1920 screen that is 38 px and 21 px after truncation.
        int paddingV = (int) (AppConfig.sdkListener.height * 0.02d);
        int padding = (int) (AppConfig.sdkListener.width * 0.02d);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        EditText editText = new EditText(activity);
        editText.setLayoutParams(params);
        editText.setPadding(padding, paddingV, padding, paddingV);
        editText.setHint(hint);
        editText.setHintTextColor(Color.rgb(204, 204, 204));
        editText.setTextColor(Color.rgb(51, 51, 51));
        editText.setBackgroundDrawable(null);
        // Unit 2 is sp, and the size is 14 adjusted for the screen width without the b reduction.
        editText.setTextSize(2, adjustFontSize(14.0f, false));
        editText.setSelection(editText.getText().length());
        editText.setInputType(inputType);
        // A null or empty icon name leaves the field without a leading drawable.
        if (!TextUtils.isEmpty(iconDrawable)) {
            editText.setCompoundDrawablesWithIntrinsicBounds(this.resourceProvider.getDrawable(activity, iconDrawable), null, null, null);
            editText.setCompoundDrawablePadding((int) (AppConfig.sdkListener.width * 0.02d));
        }
        return editText;
    }

    /**
     * Creates the shared instance on the first call; the class lock is held by the synchronized
     * method and by the inner block, so concurrent first calls still produce one instance.
     */
    public static synchronized UiFactory getInstance() {
        UiFactory uiFactory;
        synchronized (UiFactory.class) {
            if (instance == null) {
                instance = new UiFactory();
            }
            uiFactory = instance;
        }
        return uiFactory;
    }

    public TextView createIdCardLabel(Activity activity) {
        TextView idCard = new TextView(activity);
        int paddingV = (int) (AppConfig.sdkListener.height * 0.02d);
        int padding = (int) (AppConfig.sdkListener.width * 0.02d);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        idCard.setLayoutParams(params);
        idCard.setPadding(padding, paddingV, padding, paddingV);
        idCard.setText("身份证");
        // Places the dropdown image on the right side, loaded through getScaledDrawable with a
        // factor of 1.2.
        idCard.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceProvider.getInstance().getScaledDrawable(activity, "yhsdk/images/yhsdk_btn_dropdown.png", 1.2f), null);
        idCard.setTextColor(Color.parseColor("#333333"));
        // 8388611 is Gravity.START, which aligns the text to the start edge.
        idCard.setGravity(8388611);
        idCard.setTextSize(2, adjustFontSize(14.0f, false));
        return idCard;
    }
}
