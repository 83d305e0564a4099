/*
 * Shows a modal consent dialog that is built entirely in code. It holds a bold title, scrollable
 * text whose spans link to policy pages, a horizontal strip of module tags and a horizontal row of
 * choice buttons. showIfNeeded is the entry point: it skips the dialog when an answer is already
 * stored, and otherwise fetches the policy on a worker thread and builds the dialog on the UI
 * thread. The setters must run before show(), because onCreate builds the views and adapters from
 * the fields as they are at that moment. Button presses go through ChoiceListener, which saves the
 * answer, sets the static choiceState and calls the callback.
 */
package com.tordetix.nsdk.privacy;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordetix.nsdk.tool.Logger;

import org.json.JSONObject;

import app.config.AppConfig;
import app.login.HttpPoster;
import app.login.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class PrivacyDialog extends Dialog {
    /**
     * Last answer given in any instance, written by ChoiceListener; it stays null until a button
     * with type "0", "1" or "-1" is pressed.
     */
    public static String choiceState = null;
    Context context ;
    private String logTag = "TAG";
    private String callDescription = "调用隐私弹窗";
    private String title;
    private SpannableString contentText;

    private TextView titleView;
    private LinearLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private TextView contentView;
    private RecyclerView tagList;
    private ModuleAdapter tagAdapter;
    /**
     * Handed to the tag adapter when the views are built, so replacing the list after onCreate
     * does not change what is shown.
     */
    private List<PrivacyModule> tagItems = new ArrayList<>();
    RelativeLayout  bottomBar;
    private RecyclerView buttonList;
    private ButtonAdapter buttonAdapter;
    private List<PrivacyButton> buttonItems = new ArrayList<>();
    public PrivacyCallback callback;

    public  PrivacyDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Asks once: a kept "0" or "1" in "versionfile" goes straight to the callback. Else the policy of the app is
     * fetched and shown, each policy name in its text linking to its page; the buttons' choice reaches the callback.
     * With no policy to show, the callback gets null and the next start asks again.
     */
    public static void showIfNeeded(final Activity activity, String appId, String appKey, final PrivacyCallback callback) {
        String kept = activity.getSharedPreferences("versionfile", Context.MODE_PRIVATE).getString("stats", null);
        if ("0".equals(kept) || "1".equals(kept)) {
            callback.onPrivacyChoice(kept);
            return;
        }
        // The server URLs and app credentials go into the shared AppConfig before the worker
        // thread starts, so that fetchPolicy sees them.
        AppConfig.applyServerUrls();
        AppConfig.appInfo.appId = appId;
        AppConfig.appInfo.appKey = appKey;
        // The network call runs off the UI thread, and every view and callback step is posted back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PrivacyBean bean = fetchPolicy(activity.getPackageName());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean == null) {
                            callback.onPrivacyChoice(null);
                            return;
                        }
                        SpannableString text = new SpannableString(bean.getContent());
                        for (PrivacyPolicy policy : bean.getPolicies()) {
                            // Only the first occurrence of each policy name becomes a link, and a
                            // name that does not appear in the content gets no span.
                            int at = bean.getContent().indexOf(policy.getName());
                            if (at >= 0) {
                                text.setSpan(new PrivacyAgreeSpan(activity, policy.getName(), policy.getUrl(), policy.getCode(),
                                        policy.getVersion(), null), at, at + policy.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // The title, text and lists are set before show(), because show() triggers
                        // onCreate, which reads them into the views.
                        PrivacyDialog dialog = new PrivacyDialog(activity).setCallback(callback);
                        dialog.setTitleText(bean.getTitle());
                        dialog.setContentText(text);
                        dialog.setTagItems(bean.getModules());
                        dialog.setButtonItems(bean.getButtons());
                        dialog.show();
                    }
                });
            }
        }).start();
    }

    /** The policy from AppConfig.policyUrl(), or null when the answer holds none. */
    static PrivacyBean fetchPolicy(String packageName) {
        try {
            String body = new JSONObject(RequestBuilder.buildAnonymousParams(packageName)).toString();
            // If the response body parses to no bean, the call on bean below throws, and the catch
            // turns that into null, just as it does for network or JSON errors.
            PrivacyBean bean = new Gson().fromJson(HttpPoster.postJson(AppConfig.policyUrl(), 6000, body).body, PrivacyBean.class);
            return bean.getContent() == null ? null : bean;
        } catch (Exception e) {
            Logger.getInstance().log("隐私协议获取失败" + e);
            return null;
        }
    }

    /**
     * Prints the full stack trace into an in-memory buffer and returns it as one string, using the
     * platform's default charset.
     */
    public static String stackTraceToString(Exception ex) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        ex.printStackTrace(ps);
        return baos.toString();
    }



    /**
     * Copies the stored title and text into views that exist only after initViews, so it must run
     * after it. The movement method makes the link spans clickable.
     */
    private void applyText() {
        if(title != null) {
            titleView.setText(title);
        }
        if(contentText != null) {
            contentView.setText(contentText);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    /**
     * Builds the view tree top to bottom: a 40dp title, a scroll area that takes the remaining
     * height, and a 45dp button bar. Any exception is logged, and onCreate continues afterwards.
     */
    @SuppressLint("ResourceType")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initViews() {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor("#ffffffff"));

            // 根布局
            rootLayout = new LinearLayout(context);
            LinearLayout.LayoutParams rootLayout_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(rootLayout_param);
            rootLayout.setBackground(gradientDrawable);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setClipToPadding(false);
            // Clipping to the outline from RoundOutlineProvider makes the children follow the
            // root's shape; these calls need API 21, hence the TargetApi annotation.
            rootLayout.setOutlineProvider(new RoundOutlineProvider(this));
            rootLayout.setClipToOutline(true);


            // 标题
            titleView = new TextView(context);
            rootLayout.addView(titleView);
            LinearLayout.LayoutParams titleView_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,40));
            titleView.setLayoutParams(titleView_param);
            titleView.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setTextSize(14);
            titleView.setTextColor(Color.parseColor("#080808"));
            titleView.setGravity(Gravity.CENTER);
            titleView.setText("银汉游戏用户协议与隐私保护指引");



            // 内容
            scrollView = new ScrollView(context);
            rootLayout.addView(scrollView);
            // A height of 0 with weight 1 lets the scroll area fill whatever the fixed 40dp title
            // and 45dp bar leave free. For example, a 400dp-tall dialog leaves 315dp.
            LinearLayout.LayoutParams scrollView_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,1);
            contentLayout = new LinearLayout(context);
            contentLayout.setClipToPadding(false);
            scrollView.addView(contentLayout);
            FrameLayout.LayoutParams contentLayout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentLayout_param.setMargins(DensityUtil.dip2px(context,15), 0 , DensityUtil.dip2px(context,15), 0);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setLayoutParams(contentLayout_param);

            contentView = new TextView(context);
            contentLayout.addView(contentView);
            LinearLayout.LayoutParams contentView_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(contentView_param);
            contentView.setTextSize(12);
            contentView.setTextColor(Color.parseColor("#080808"));
            contentView.setText("内容描述");

            tagList = new RecyclerView(context);
            contentLayout.addView(tagList);
            LinearLayout.LayoutParams tagList_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,90));
            tagList_param.setMargins(0, DensityUtil.dip2px(context,5), 0, 0);
            tagList.setLayoutParams(tagList_param);
            LinearLayoutManager tagLayoutManager = new LinearLayoutManager(context);
            tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagList.setLayoutManager(tagLayoutManager);
            // The adapter takes the list held at this moment, so setTagItems only has an effect
            // before onCreate.
            tagAdapter = new ModuleAdapter(context, tagItems);
            tagList.setAdapter(tagAdapter);


            // 选项按钮
            bottomBar = new RelativeLayout (context);
            rootLayout.addView(bottomBar);
            LinearLayout.LayoutParams bottomBar_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,45));
            bottomBar.setLayoutParams(bottomBar_param);
            bottomBar.setPadding(DensityUtil.dip2px(context,15), DensityUtil.dip2px(context,5), DensityUtil.dip2px(context,5), 0);





            buttonList = new RecyclerView(context);
            bottomBar.addView(buttonList);
            RelativeLayout.LayoutParams  buttonListRelativeLayout_param = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,40));
            buttonListRelativeLayout_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonListRelativeLayout_param.addRule(RelativeLayout.END_OF);
            buttonList.setLayoutParams(buttonListRelativeLayout_param);
            LinearLayoutManager buttonLayoutManager = new LinearLayoutManager(context);
            buttonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            buttonList.setLayoutManager(buttonLayoutManager);
            // As with the tags, the button list is fixed when the adapter is built, and every
            // press is routed to ChoiceListener.
            buttonAdapter = new ButtonAdapter(context, buttonItems);
            buttonList.setAdapter(buttonAdapter);
            buttonAdapter.setListener(new ChoiceListener(this));

            scrollView.setPadding(0, DensityUtil.dip2px(context,titleView.getHeight()), 0,DensityUtil.dip2px(context,bottomBar.getHeight()));
            scrollView.setLayoutParams(scrollView_param);



        } catch (Exception e) {
            Log.e(logTag,"initView: dialog的异常为：" + stackTraceToString(e));
        }
    }



    /**
     * Returns this so that it can be chained after the constructor, as showIfNeeded does.
     */
    public PrivacyDialog setCallback(PrivacyCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * This is the only setter that also updates a view built earlier; the others only store a
     * value for onCreate.
     */
    public void setContentText(SpannableString contentText) {
        this.contentText = contentText;
        if(this.contentText != null && this.contentView != null) {
            Logger.getInstance().log("隐私协议内容" + this.contentText);
            this.contentView.setText(this.contentText);
            this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setTagItems(List<PrivacyModule> tagItems) {
        this.tagItems = tagItems;
    }

    public void setButtonItems(List<PrivacyButton> buttonItems) {
        this.buttonItems = buttonItems;
    }


    /**
     * The order matters: the views must exist before they are set as content, and applyText needs
     * them to be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        setContentView(rootLayout);
        // Together with the swallowed back key below, this leaves the buttons as the only way to
        // close the dialog.
        setCanceledOnTouchOutside(false);
        applyText();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The window exists only after super.show(), so its attributes and padding are set afterwards.
     * The padding depends on orientation: 45dp at the sides and 30dp above and below in landscape,
     * 50dp and 90dp in portrait. For example, a 1080×2340 screen takes the portrait branch. A
     * square screen keeps the default window.
     */
    @Override
    public void show() {
        super.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        if(width > height) {
            WindowManager.LayoutParams m = getWindow().getAttributes();
            m.width = WindowManager.LayoutParams.MATCH_PARENT;
            m.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(DensityUtil.dip2px(context,45), DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,45), DensityUtil.dip2px(context,30));
            getWindow().setAttributes(m);

        }else if(width < height){
            WindowManager.LayoutParams m = getWindow().getAttributes();
            m.width = WindowManager.LayoutParams.MATCH_PARENT;
            m.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(DensityUtil.dip2px(context,50), DensityUtil.dip2px(context,90), DensityUtil.dip2px(context,50), DensityUtil.dip2px(context,90));
            getWindow().setAttributes(m);
        }



    }





}
