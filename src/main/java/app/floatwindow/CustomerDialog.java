/*
 * Shows a title, a message and one or two buttons in a dialog built from the yhsdk_customer_dialog
 * layout. The setters store their value in a public field and call refresh, which copies every
 * field into the views. Until onCreate has looked up the views, refresh does nothing, and onCreate
 * calls it once at the end, so values set before show() still appear. Button clicks read the
 * listener fields at click time, so a listener set later still takes effect.
 */
package app.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.login.ResourceUtil;

/**
 * Alert with a title, a message, a yes button and, when setNoButton is called, a no button (layout
 * yhsdk_customer_dialog). Texts may be set before or after show().
 */
public class CustomerDialog extends Dialog {

    public interface YesClickListener {
        void onYesClick();
    }

    public interface NoClickListener {
        void onNoClick();
    }

    public String titleText, messageText, yesText, noText;
    public YesClickListener yesListener;
    public NoClickListener noListener;
    public TextView titleView, messageView;
    public Button yesButton, noButton;

    public CustomerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; it drops the window's own title row because the
        // layout has its own title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        ResourceUtil res = ResourceUtil.getInstance();
        setContentView(res.getLayoutId(context, "yhsdk_customer_dialog"));
        titleView = (TextView) findViewById(res.getIdId(context, "title"));
        messageView = (TextView) findViewById(res.getIdId(context, "message"));
        yesButton = (Button) findViewById(res.getIdId(context, "yes"));
        noButton = (Button) findViewById(res.getIdId(context, "no"));
        // A null yesListener makes the button do nothing, and the click does not dismiss the
        // dialog.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
        refresh();
    }

    /**
     * Returns early while titleView is null, that is before onCreate. Example: titleText "" hides
     * the title, and a null yesText keeps the layout's button label. The no button is shown only
     * when noListener is set, so setNoButton(text, null) hides it again.
     */
    public void refresh() {
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(titleText == null || titleText.isEmpty() ? View.GONE : View.VISIBLE);
        messageView.setText(messageText);
        if (yesText != null) {
            yesButton.setText(yesText);
        }
        if (noText != null) {
            noButton.setText(noText);
        }
        noButton.setVisibility(noListener == null ? View.GONE : View.VISIBLE);
    }

    public void setTitleText(String title) {
        titleText = title;
        refresh();
    }

    public void setMessageText(String message) {
        messageText = message;
        refresh();
    }

    public void setYesButton(String text, YesClickListener listener) {
        yesText = text;
        yesListener = listener;
        refresh();
    }

    public void setNoButton(String text, NoClickListener listener) {
        noText = text;
        noListener = listener;
        refresh();
    }
}
