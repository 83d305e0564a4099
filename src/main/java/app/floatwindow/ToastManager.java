/*
 * A lazily created singleton that reuses one Toast and replaces its text on each call. Its own
 * handler hides the toast after a delay that grows with text length.
 */
package app.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastManager {
    private static ToastManager instance;

    /**
     * Created on the first call and shared after that.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    private Toast toast = null;
    private Handler handler = new Handler();

    private Runnable hideRunnable = new Runnable() {
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    public void show(Context context, String text) {
        // Drops any pending hide from an earlier call, so that the new text gets its full
        // duration.
        handler.removeCallbacks(hideRunnable);

        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
        }

        long duration = 2 * 1000; // 2s
        if (!TextUtils.isEmpty(text)) {
            // Adds 1 s per full 10 characters, using integer division: 25 characters give 2000 + 2
            // × 1000 = 4000 ms.
            duration += ((text.length() / 10) * 1000);
        }

        // The hide runnable cancels the toast and clears it, so the next show() builds a new Toast
        // with the caller's context.
        handler.postDelayed(hideRunnable, duration);
        toast.show();
    }
}
