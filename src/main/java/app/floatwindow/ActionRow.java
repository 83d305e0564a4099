/*
 * Builds a fixed-height header row: an outer vertical ActionRow holds a horizontal row of optional
 * cells (a left icon button, a title), followed by a thin grey divider. The Builder collects the
 * two optional ItemConfig values, and build() turns them into views; each call creates a fresh set
 * of views. The row height is one-eighth of AppConfig.sdkListener.screenHeight, and the left
 * margin is a share of screenWidth, so both must be set before build() runs.
 */
package app.floatwindow;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.login.UiFactory;
import c.d.a.model.IconSet;
import c.d.a.model.ItemConfig;

import com.prirotor.sdk.services.Dispatcher;

/**
 * A LinearLayout with a private constructor, so instances come only from Builder.build(), which
 * uses the class for both the outer and the inner layout.
 */
public class ActionRow extends LinearLayout {

    private ActionRow(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private Activity activity;

        /**
         * Optional; when null, build() adds no button cell, and the title cell then starts at the
         * left edge.
         */
        ItemConfig buttonConfig;
        /**
         * Optional; when null, build() adds neither the title cell nor its spacer.
         */
        ItemConfig titleConfig;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitleConfig(ItemConfig titleConfig) {
            this.titleConfig = titleConfig;
            return this;
        }

        public Builder setButtonConfig(ItemConfig buttonConfig) {
            this.buttonConfig = buttonConfig;
            return this;
        }

        /**
         * The setters may be called in any order before this. Views are nested as outer layout,
         * then action row, then cells, then widgets, and the divider comes last.
         */
        public ActionRow build() {
            ActionRow allLayout = new ActionRow(activity);

            {
                // Height is 0.125 of screen height, truncated to an int: for example, a 1920 px
                // screen gives a 240 px row.
                allLayout.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, 
                        (int) (AppConfig.sdkListener.screenHeight * 0.125), 
                        1));
                allLayout.setOrientation(VERTICAL);
            }

            // The horizontal row takes weight 1 inside the outer layout and centres its children.
            ActionRow actionLayout = new ActionRow(activity);
            {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(0, 0, 0, 0);
                actionLayout.setLayoutParams(params);
                actionLayout.setOrientation(HORIZONTAL);
                actionLayout.setGravity(Gravity.CENTER);
            }

            if (null != buttonConfig) {
                LinearLayout layout = new LinearLayout(activity);
                {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 1);
                    // The left inset is 5% of screen width: for example, a 1080 px width gives 54
                    // px.
                    int left = (int) (AppConfig.sdkListener.screenWidth * 0.05);

                    params.setMargins(left, 0, 0, 0);
                    layout.setLayoutParams(params);
                    layout.setGravity(Gravity.LEFT);
                    layout.setOrientation(HORIZONTAL);
                }

                Button button = new Button(activity);
                {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.FILL_PARENT);

                    button.setLayoutParams(params);
                    button.setPadding(0, 0, 0, 0);
                    // The three spaces give the WRAP_CONTENT button some measured width even when
                    // no drawable is set.
                    button.setText("   ");
                    button.setBackgroundColor(Color.rgb(250, 251, 252));
                    button.setGravity(Gravity.CENTER_VERTICAL);
                }

                IconSet iconSet = buttonConfig.icons;
                // Drawables are applied only when an IconSet is present; otherwise the button
                // shows just the blank text.
                if (null != iconSet) {
                    button.setCompoundDrawablesWithIntrinsicBounds(iconSet.left, iconSet.top, iconSet.right, iconSet.bottom);
                }

                // A click handler is attached only when the item is enabled and has a target;
                // otherwise tapping the button does nothing.
                if (buttonConfig.enabled && null != buttonConfig.target) {
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dispatcher.getInstance().startYhActivity(activity,
                                    buttonConfig.target, null);
                        }
                    });
                }

                layout.addView(button);
                // INVISIBLE keeps the button's space in the layout, so hiding it when sdkReady is
                // true does not shift the title.
                if (AppConfig.sdkReady) {
                    button.setVisibility(View.INVISIBLE);
                }

                actionLayout.addView(layout);
            }

            if (null != titleConfig) {
                LinearLayout layout = new LinearLayout(activity);
                {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 1);

                    layout.setLayoutParams(params);
                    layout.setGravity(Gravity.CENTER);
                }

                TextView actionLabel = new TextView(activity);
                {
                    actionLabel.setText(titleConfig.title);
                    actionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            UiFactory.getInstance().adjustFontSize(18F, false));
                    actionLabel.setTextColor(titleConfig.textColor);
                }

                layout.addView(actionLabel);
                actionLayout.addView(layout);

                // 为了把标题居中显示   
                LinearLayout ll = new LinearLayout(activity);
                {
                    // The empty spacer has weight 1, like the button and title cells. With all
                    // three present, the title sits in the middle third. Without a button, the
                    // title takes the left half.
                    LayoutParams params = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT, 1);

                    ll.setLayoutParams(params);
                }
                actionLayout.addView(ll);
            }

            allLayout.addView(actionLayout);
            // A 1 px tall grey bar is placed under the row as a divider.
            ImageView line = new ImageView(activity);
            {
                line.setLayoutParams(new LayoutParams(
                        LayoutParams.FILL_PARENT, 1));
                line.setBackgroundColor(Color.rgb(179, 179, 179));
            }
            allLayout.addView(line);

            return allLayout;
        }
    }
}
