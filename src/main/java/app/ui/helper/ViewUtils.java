/*
 * Static Android view helpers for density-based dp conversion, screen size lookup, link-styled
 * text whose phrases open PopupDialog instances, and a themed title bar. Colors and sizes come
 * from ThemeManager's theme config. Where a theme lookup is wrapped in try, a fixed fallback color
 * is used when it throws.
 */
package app.ui.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.core.ThemeManager;

import java.util.ArrayList;

public class ViewUtils {

    /**
     * Rounds to nearest by adding 0.5 before truncating: 49 dp at density 2.0 gives 98.5, which is
     * cast to 98. Negative inputs skip scaling, so layout constants such as MATCH_PARENT (-1) pass
     * through unchanged. If reading the display metrics throws, the unscaled dp is returned.
     */
    public static int dpToPx(Context context, float dp) {
        if (dp < 0.0f) return (int) dp;
        try {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        } catch (Exception e) {
            return (int) dp;
        }
    }

    /**
     * With no WindowManager, the fresh DisplayMetrics is returned unfilled and its width reads 0.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Same lookup as getScreenWidth, with the same 0 result when no WindowManager is available.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * Spans mainClickText's first occurrence to open mainDialog, and the phrase clickTexts.get(i)
     * to open dialogs.get(i). clickTexts must be at least as long as dialogs, and every phrase
     * must occur in fullText. If a phrase is missing, indexOf gives -1 and setSpan throws; the
     * exception is printed, and the string is returned with only the earlier spans.
     */
    public static SpannableString buildClickableText(final Context context, String fullText, final String mainClickText, final PopupDialog mainDialog, final ArrayList<PopupDialog> dialogs, ArrayList<String> clickTexts) {
        SpannableString ss = new SpannableString(fullText);
        try {
            ClickableSpan mainSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Links draw without underline in the theme's link color, with a fixed color
                    // used if the theme lookup throws.
                    ds.setUnderlineText(false);
                    try {
                        ds.setColor(ThemeManager.getInstance(context).getThemeConfig().getLinkTextColor());
                    } catch (Exception e) {
                        ds.setColor(-16007674);
                    }
                }

                @Override
                public void onClick(View widget) {
                    // The isShowing check keeps repeated taps from calling show again on a dialog
                    // that is already open.
                    if (mainDialog != null && !mainDialog.isShowing()) {
                        mainDialog.show();
                    }
                }
            };

            // Each extra span exists only when dialogs is long enough; otherwise it stays null,
            // and the matching block below is skipped.
            ClickableSpan linkSpan1 = dialogs.size() >= 1 ? new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    try {
                        ds.setColor(ThemeManager.getInstance(context).getThemeConfig().getLinkTextColor());
                    } catch (Exception e) {
                        ds.setColor(-16007674);
                    }
                }

                @Override
                public void onClick(View widget) {
                    // The list element is read at click time, so replacing an entry after building
                    // changes what a later tap opens.
                    if (dialogs.get(0) != null && !dialogs.get(0).isShowing()) {
                        dialogs.get(0).show();
                    }
                }
            } : null;

            ClickableSpan linkSpan2 = dialogs.size() >= 2 ? new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    try {
                        ds.setColor(ThemeManager.getInstance(context).getThemeConfig().getLinkTextColor());
                    } catch (Exception e) {
                        ds.setColor(-16007674);
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (dialogs.get(1) != null && !dialogs.get(1).isShowing()) {
                        dialogs.get(1).show();
                    }
                }
            } : null;

            ClickableSpan linkSpan3 = dialogs.size() >= 3 ? new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    try {
                        ds.setColor(ThemeManager.getInstance(context).getThemeConfig().getLinkTextColor());
                    } catch (Exception e) {
                        ds.setColor(-16007674);
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (dialogs.get(2) != null && !dialogs.get(2).isShowing()) {
                        dialogs.get(2).show();
                    }
                }
            } : null;

            // Requires exactly four dialogs. With five or more, the fourth span is not created,
            // and entries past the fourth are never used.
            ClickableSpan linkSpan4 = dialogs.size() == 4 ? new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    try {
                        ds.setColor(ThemeManager.getInstance(context).getThemeConfig().getLinkTextColor());
                    } catch (Exception e) {
                        ds.setColor(-16007674);
                    }
                }

                @Override
                public void onClick(View widget) {
                    if (dialogs.get(3) != null && !dialogs.get(3).isShowing()) {
                        dialogs.get(3).show();
                    }
                }
            } : null;

            ThemeManager.getInstance(context).getThemeConfig();
            int startIdx = fullText.indexOf(mainClickText);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right after a phrase join its span,
            // while text inserted right before it does not.
            ss.setSpan(mainSpan, startIdx, startIdx + mainClickText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // offset carries the previous match's start, so each later phrase is searched only
            // after the one before it. A repeated phrase therefore maps to successive dialogs in
            // order.
            int offset = 0;
            if (dialogs.size() >= 1) {
                String text1 = clickTexts.get(0);
                // The first phrase is searched from the start of fullText, independently of where
                // mainClickText was found.
                offset = fullText.indexOf(text1);
                ss.setSpan(linkSpan1, offset, offset + text1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (dialogs.size() >= 2) {
                // Example: for fullText "A and B and A" with clickTexts [A, A], the first search
                // finds 0, and this one starts at 1 and finds 12.
                offset = fullText.indexOf(clickTexts.get(1), offset + clickTexts.get(0).length());
                ss.setSpan(linkSpan2, offset, offset + clickTexts.get(1).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (dialogs.size() >= 3) {
                int thirdIdx = fullText.indexOf(clickTexts.get(2), offset + clickTexts.get(1).length());
                ss.setSpan(linkSpan3, thirdIdx, thirdIdx + clickTexts.get(2).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                offset = thirdIdx;
            }
            if (dialogs.size() == 4) {
                int fourthIdx = fullText.indexOf(clickTexts.get(3), offset + clickTexts.get(2).length());
                ss.setSpan(linkSpan4, fourthIdx, fourthIdx + clickTexts.get(3).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * Builds a full-width bar pinned to the top of its parent, with the title centered. If
     * leftButton is given, the bar wraps its content and holds only that view and the title, with
     * no theme background. Otherwise the bar is 49 dp tall, and a themed back button sits at the
     * left with a 12 dp margin, backClickListener attached and backButtonId set.
     */
    public static RelativeLayout createTitleBar(Context context, View leftButton, int layoutId, int backButtonId, String title, View.OnClickListener backClickListener) {
        ThemeConfig theme = ThemeManager.getInstance(context).getThemeConfig();
        RelativeLayout layout = new RelativeLayout(context);
        int height = leftButton != null ? RelativeLayout.LayoutParams.WRAP_CONTENT : dpToPx(context, 49.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layout.setLayoutParams(layoutParams);
        layout.setId(layoutId);

        TextView titleText = new TextView(context);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleText.setLayoutParams(tvParams);
        titleText.setTextColor(theme.getTitleTextColor());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, theme.getTitleTextSize());
        titleText.setText(title);

        // RelativeLayout draws children in the order they are added, so here the title draws over
        // leftButton, while in the other branch the back button draws over the title.
        if (leftButton != null) {
            layout.addView(leftButton);
            layout.addView(titleText);
        } else {
            layout.addView(titleText);
            ImageButton backButton = new ImageButton(context);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(dpToPx(context, theme.getBackButtonWidth()), dpToPx(context, theme.getBackButtonHeight()));
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            btnParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            btnParams.setMargins(dpToPx(context, 12.0f), 0, 0, 0);
            backButton.setLayoutParams(btnParams);
            backButton.setId(backButtonId);
            backButton.setOnClickListener(backClickListener);
            backButton.setBackgroundColor(Color.TRANSPARENT);
            layout.addView(backButton);
            try {
                // Fetches the theme again inside try, so a failure here falls back to a fixed
                // color. A failure in the theme lookup at the top of the method is not caught and
                // propagates to the caller.
                layout.setBackgroundColor(ThemeManager.getInstance(context).getThemeConfig().getTitleBarColor());
            } catch (Exception e) {
                layout.setBackgroundColor(-16742704);
            }
            // The back icon is resolved by drawable name at runtime, so a drawable with that name
            // must be available.
            backButton.setImageResource(app.login.ResourceUtil.getInstance().getDrawableId(context, "umcsdk_return_bg"));
        }
        return layout;
    }
}
