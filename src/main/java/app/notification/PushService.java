/*
 * Turns push data maps into notifications. onMessageReceived compares the "type" value with each
 * NotificationType's code, lets every match build its notification, and posts it on one
 * high-importance channel, which is created first on Android O and later. Binding is not
 * supported, since onBind returns null.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Map;

/**
 * Receives the pushes: the push transport hands each one's data map (the type code under "type", the
 * JSON under "payload") to {@link #onMessageReceived}, which posts the notification of that type.
 */
public class PushService extends Service {
    /**
     * The one channel that every push notification here uses; its user-visible name comes from
     * push_channel_name.
     */
    private static final String CHANNEL_ID = "chid";

    public void onMessageReceived(Map<String, String> data) {
        // Every type whose code matches is handled, not only the first; a missing or unknown
        // "type" posts nothing.
        for (NotificationType type : NotificationType.values()) {
            if (String.valueOf(type.type).equals(data.get("type"))) {
                NotificationBuilder notification = type.createNotificationBuilder(data, this);
                NotificationCompat.Builder builder = notification.build();
                // When build returns null, nothing is posted and no channel is created.
                if (builder != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The platform allows creating a channel with an existing id again, so
                        // doing this on every push is allowed.
                        getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                                CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH));
                    }
                    // Every notification uses id 0, so a new one with the same tag replaces the
                    // earlier one, while different tags coexist.
                    NotificationManagerCompat.from(this).notify(notification.getTag(), 0, builder.build());
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
