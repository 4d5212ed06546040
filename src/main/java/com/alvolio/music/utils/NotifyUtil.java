/*
 * Posts one status-bar notification through NotificationManager. Each instance is bound to one
 * context and one notification id, so repeated calls on the same instance replace the earlier
 * notification instead of stacking new ones. On Android 8.0 and later, every notification goes to
 * one shared channel that is created on first use.
 */
package com.alvolio.music.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 状态栏通知
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "push";
    private static final String CHANNEL_NAME = "通知";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int id) {
        this.context = context;
        this.notifyId = id;
        // This may be null; in that case the notify method returns without posting anything.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 单行文字的普通通知，点击后执行 pendingIntent 并自动消失
     */
    public void notify_normal_singline(PendingIntent pendingIntent, int smallIcon, String ticker,
                                       String title, String content, boolean sound, boolean vibrate,
                                       boolean lights) {
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26 onward. The channel is created once, and later calls
        // find it already registered and reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Builds the defaults bitmask from the three flags. For example, sound and lights alone
        // give DEFAULT_SOUND | DEFAULT_LIGHTS, while all three false leave 0, so there is no
        // default sound, vibration or light.
        int defaults = 0;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
