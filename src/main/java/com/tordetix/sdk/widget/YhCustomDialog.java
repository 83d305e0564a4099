/*
 * A Dialog with a code-built content view: a rounded background, a title, a message and a row of
 * two buttons. The themed constructor sizes and centres the window. drawView creates the views,
 * stores them in the fields and returns the root without attaching it, so the fields are null
 * until drawView has run. Nothing here sets button text or click listeners.
 */
package com.tordetix.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YhCustomDialog extends Dialog {
    private TextView tvTitle, tvMsg;
    private Button btnYes, btnCancel;

    /**
     * This constructor leaves the window at its default size, background and position.
     */
    public YhCustomDialog(Context context) {
        super(context);
    }

    public YhCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The transparent window background leaves only the rounded drawable from drawView visible
        // behind the content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Both sizes come from the screen width. On a 1080-pixel-wide screen, the width is 540 and
        // the height is 1080 × 0.65 × 0.4 = 280.8, which is truncated to 280.
        lp.width = (int) (dm.widthPixels * 0.5);
        lp.height = (int) (dm.widthPixels * 0.65 * 0.4);
        window.setAttributes(lp);
    }

    /**
     * 创建圆角
     *
     * @param round      圆角弧度
     * @param rec        边距
     * @param fillcolour 填充颜色
     * @return ShapeDrawable
     */
    private ShapeDrawable createRoundCorner(float round, float rec, int fillcolour) {
        float roundArr[] = new float[8];
        float recArr[] = new float[8];
        for (int i = 0; i < 8; i++) {
            roundArr[i] = round + rec;
            recArr[i] = round;
        }
        RoundRectShape rr = new RoundRectShape(roundArr, new RectF(rec, rec, rec, rec), recArr);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        Paint p = drawable.getPaint();
        p.setColor(fillcolour);
        p.setStyle(Paint.Style.FILL);
        return drawable;
    }

    public View drawView(Context context) {
        LinearLayout rootView = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = 23;
        rootView.setLayoutParams(lp);
        // setBackgroundDrawable is used below API 16 and setBackground from API 16 onward; both
        // get the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackgroundDrawable(createRoundCorner(5, 0, Color.parseColor("#FCFBFC")));
        } else {
            rootView.setBackground(createRoundCorner(5, 0, Color.parseColor("#FCFBFC")));
        }
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        // This one params object is shared by the title, the message and the button row, so each
        // of them is full width and wraps its content height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvTitle.setLayoutParams(params);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setPadding(10, 10, 10, 10);
        tvMsg = new TextView(context);
        tvMsg.setLayoutParams(params);
        tvMsg.setTextSize(16);
        tvMsg.setTextColor(Color.BLACK);
        tvMsg.setPadding(25, 10, 10, 5);
        LinearLayout bottomLinearLayout = new LinearLayout(context);
        bottomLinearLayout.setLayoutParams(params);
        bottomLinearLayout.setPadding(10, 10, 10, 10);
        // The buttons sit at the end edge of the row and at its bottom.
        bottomLinearLayout.setGravity(Gravity.END | Gravity.BOTTOM);
        bottomLinearLayout.setBackgroundColor(Color.parseColor("#FCFBFC"));
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share these params and take only as much space as their text needs.
        LinearLayout.LayoutParams btnPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnYes = new Button(context);
        btnYes.setTextSize(16);
        btnYes.setLayoutParams(btnPar);
        btnYes.setBackgroundColor(Color.parseColor("#FCFBFC"));
        btnYes.setTextColor(Color.parseColor("#E88506"));
        btnCancel = new Button(context);
        btnCancel.setTextSize(16);
        btnCancel.setLayoutParams(btnPar);
        btnCancel.setBackgroundColor(Color.parseColor("#FCFBFC"));
        btnCancel.setTextColor(Color.parseColor("#E88506"));
        // Yes is added before cancel, so it sits to the left in a left-to-right layout.
        bottomLinearLayout.addView(btnYes);
        bottomLinearLayout.addView(btnCancel);
        rootView.addView(tvTitle);
        rootView.addView(tvMsg);
        rootView.addView(bottomLinearLayout);
        return rootView;
    }
}
