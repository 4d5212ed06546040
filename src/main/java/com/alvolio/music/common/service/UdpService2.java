/*
 * Does nothing but a short burst of work per start and then stops itself. Below API 26 it enters
 * and leaves the foreground under the shared notification id. It never accepts binding.
 */
package com.alvolio.music.common.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Helper that UdpService starts from API 18: it takes the foreground notification id that
 * UdpService uses (1001) and drops it again at once, so UdpService stays in the foreground
 * without a notification showing. From API 26 UdpService posts its own channel notification,
 * so nothing is done there but stopping.
 */
public class UdpService2 extends Service {

    private static final int GRAY_SERVICE_ID = 1001;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(GRAY_SERVICE_ID, new Notification());
            // Passing true removes the notification that startForeground just posted.
            stopForeground(true);
        }
        stopSelf();
        // NOT_STICKY tells the system not to recreate the service after it is killed, which
        // matches its stopSelf above.
        return START_NOT_STICKY;
    }
}
