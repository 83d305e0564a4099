/*
 * Abstract full-width primary action button. The constructor sets its size, margins, text style
 * and background drawable, and registers itself as its own click listener. Each click first passes
 * through UiFactory.isRapidClick(), and only clicks that pass reach the subclass's onButtonClick.
 */
package app.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.config.AppConfig;
import app.login.ResourceUtil;
import app.login.UiFactory;

public abstract class PrimaryButton extends Button implements View.OnClickListener {

    /**
     * Kept as a field so that setMargins can later change the same params object that the view
     * holds.
     */
    private LinearLayout.LayoutParams layoutParams = null;
    
    public PrimaryButton(Context context, String title) {
        super(context);
        
        // The top margin is 5% of screen height: for example, a 1920 px screen gives 96 px.
        int height = (int)(AppConfig.sdkListener.screenHeight * 0.05);

        // At DENSITY_DEFAULT (160 dpi), the height is a fixed 35 px with the padding removed; at
        // other densities the height wraps the content. Both cases use weight 1.
        if (AppConfig.sdkListener.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 35, 1);
            this.setPadding(0, 0, 0, 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        }
        layoutParams.setMargins(0, height, 0, 0);
        this.setLayoutParams(layoutParams);
        this.setBackgroundColor(Color.rgb(250, 251, 252));
        this.setText(title);
        this.setTextColor(Color.WHITE);
        float textSize = UiFactory.getInstance().adjustFontSize(16, false);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(ResourceUtil.getInstance()
                .getDrawableId(context, "yhsdk_corner_submit_btn"));
        this.setOnClickListener(this);
        this.setSelected(true);
    }

    /**
     * Overwrites all four margins on the stored params object, including the top margin set in the
     * constructor.
     */
    public void setMargins(int left,int top,int right,int bottom) {
        layoutParams.setMargins(left, top, right, bottom);
    }
    
    public abstract void onButtonClick(View v);
    
    @Override
    public void onClick(View v) {
        // Taps that UiFactory reports as rapid are dropped before reaching the subclass.
        if (UiFactory.getInstance().isRapidClick()) {
            return;
        }
        onButtonClick(v);
    }
}
