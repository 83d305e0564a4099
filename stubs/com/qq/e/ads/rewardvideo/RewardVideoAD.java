// Stand-in for Tencent's ad SDK (com.qq.e, not served by a reachable Maven repository): a rewarded video ad. A load
// finds no ad unless a test's own call sets fill. Showing plays the video at once (show, expose, complete, reward);
// the ad is a plain dialog: a tap on it is a click, dismissing it closes the ad. Callbacks come on the main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    /** Whether a load finds an ad; only a test's own call sets it. */
    public static boolean fill = false;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(android.content.Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onError(new AdError(5004, "no ad for " + posId));
                    return;
                }
                loaded = true;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            listener.onError(new AdError(4014, "ad not loaded or already shown"));
            return;
        }
        shown = true;
        TextView view = new TextView(activity);
        view.setText("Ad " + posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onADClose();
            }
        });
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        // The reward comes at once when the ad is shown; Tencent's SDK gives it only after enough
        // of the video has played.
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", UUID.randomUUID().toString());
        if (options != null) {
            reward.put("userId", options.userId);
        }
        listener.onReward(reward);
    }
}
