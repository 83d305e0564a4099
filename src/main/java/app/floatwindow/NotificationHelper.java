/*
 * Posts a system notification that, when tapped, opens the given url through ACTION_VIEW and is
 * then removed. On Android 8 and later it uses the "yhsdk" channel, which is created again on each
 * call.
 */
package app.floatwindow;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.login.ResourceUtil;

/**
 * System notification whose tap opens a web page (shown after an account registration).
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "yhsdk";
    /**
     * Incremented on every show, so each notification gets a new id and never replaces an earlier
     * one.
     */
    public static int nextId = 1;

    public final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void show(String title, String content, String url) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed; this title becomes the channel's
            // visible name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android 12 and later require the PendingIntent to declare whether it is mutable.
        PendingIntent pending = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(ResourceUtil.getInstance().getDrawableId(context, "yhsdk_notifi_logo"))
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(nextId++, builder.build());
    }
}
