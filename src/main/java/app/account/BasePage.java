/*
 * Abstract base for the pages that ActivityType.createPage builds. Subclasses build their view in
 * createView, and the empty hook methods let a host forward lifecycle, key and activity-result
 * events that a page may override. It also holds shared helpers: a one-second double-tap guard, a
 * time sync that runs a step once the server time is stored, and the setup for the agreement links
 * and tick box.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.concurrent.Executors;

import app.config.AppConfig;
import app.login.LinkSpan;
import app.login.Logger;
import app.login.ResourceProvider;
import app.login.ResourceUtil;
import app.login.UiFactory;
import app.permission.ResultTask;

public abstract class BasePage {
    /**
     * Shared singletons; subclasses use settings to look up message strings by key.
     */
    public ResourceProvider settings = ResourceProvider.getInstance();
    public UiFactory sdkHelper = UiFactory.getInstance();
    /**
     * Time of the last tap seen by isRapidClick, kept per page instance; 0 means no tap yet.
     */
    public long lastClickTime = 0;

    /**
     * Stores every tap's time, including rejected ones, so steady tapping stays blocked. Example:
     * after a first tap at time T, taps at T+500 and T+1200 give intervals of 500 and 700 ms, both
     * under 1000, so both return true.
     */
    public boolean isRapidClick() {
        long currentTime = System.currentTimeMillis(); // 获取系统时间
        long timeInterval = currentTime - lastClickTime; // 两次点击的时间间隔
        lastClickTime = currentTime;
        return timeInterval < 1000; // 一秒之内
    }

    /**
     * Subclasses inflate and wire their layout here and return its root view.
     */
    public abstract View createView(Activity context);

    /**
     * The default hooks do nothing; subclasses override only the events they need.
     */
    public void onBind(Activity activity) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onKeyEvent(int keyCode, KeyEvent event) {
    }

    /** A step run once the server time is known. */
    public interface TimedAction {
        void run() throws Exception;
    }

    /**
     * Fetches the server time into AppConfig.lastRequestTime (the device clock when the answer is
     * empty), which the AES key of the next request is made from, then runs the action.
     */
    public void syncTimeThen(Activity activity, final TimedAction action) {
        // Each call starts a new task on a new cached thread pool.
        new ResultTask<String>(activity, AppConfig.timestampUrl()) {
            @Override
            public void onHandleResult(String result) throws Exception {
                // A non-numeric answer throws here, before action runs.
                AppConfig.lastRequestTime = TextUtils.isEmpty(result) ? System.currentTimeMillis() : Long.parseLong(result);
                // Exceptions from action are only logged and no message reaches the user, so an
                // action that needs one must show it itself.
                try {
                    action.run();
                } catch (Exception e) {
                    Logger.getInstance().logErrorWithThrowable("提交信息异常：", e);
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool(), "");
    }

    /**
     * Sets up the included protocol row (yhsdk_protocol_layout): the two agreement links of
     * yhsdk_read_protocol_text (offsets 7-22 and 23-end, as on the other pages) and the tick box.
     */
    public CheckBox bindProtocol(final Activity activity, View view) {
        // Requires view to contain the protocol text and checkbox ids, and the resource text to be
        // at least 23 characters long, or setSpan throws.
        final ResourceUtil res = ResourceUtil.getInstance();
        TextView protocolView = (TextView) view.findViewById(res.getIdId(activity, "yhsdk_protocol_layout_protocol"));
        SpannableString text = new SpannableString(res.getString2(activity, "yhsdk_read_protocol_text"));
        int blue = res.getColor2(activity, "yhsdk_bg_color_blue");
        // Fresh span objects for each range, since setting one instance again on the same text
        // would move it rather than add a second range.
        text.setSpan(new ForegroundColorSpan(blue), 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new LinkSpan(activity, res.getString2(activity, "yhsdk_game_server_license_title"), AppConfig.licenseUrl), 7, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(blue), 23, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new LinkSpan(activity, res.getString2(activity, "yhsdk_game_server_protocol_title"), AppConfig.contractUrl), 23, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(text);
        // Needed for taps to reach the link spans.
        protocolView.setMovementMethod(LinkMovementMethod.getInstance());
        final CheckBox box = (CheckBox) view.findViewById(res.getIdId(activity, "yhsdk_protocol_layout_checkbox"));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                box.setBackgroundResource(res.getDrawableId(activity, checked ? "yhsdk_icon_selected" : "yhsdk_icon_unselected"));
            }
        });
        // Returned so the caller can check isChecked before submitting; the listener above only
        // changes its picture.
        return box;
    }
}
