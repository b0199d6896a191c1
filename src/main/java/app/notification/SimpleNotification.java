/*
 * Builds a plain notification whose title and message come straight from a SimplePayload. It is
 * used for the system, promo and informative push types. Tapping the notification opens the main
 * screen at the messages section.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.model.NavDrawerSection;
import app.client.core.shared.main.utils.Logger;
import app.client.shared.core.data.push.payload.SimplePayload;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Map;

public class SimpleNotification extends NotificationBuilder {
    private static final String TAG = "simple";

    public SimpleNotification(Map data, Context context) {
        super(data, context);
    }

    @Override
    public NotificationCompat.Builder build() {
        String payloadJson = (String) data.get(PAYLOAD_KEY);
        Logger.debug(payloadJson);

        // Unlike the points and promo-code builders, this has no try/catch, so a JSON syntax error
        // propagates out of build().
        SimplePayload payload = JsonUtils.getGson().fromJson(payloadJson, SimplePayload.class);

        Intent intent = new Intent(context, MainActivity.class);
        // Every simple push opens the same section, whatever its type.
        intent.putExtra("extra_show_profile", NavDrawerSection.MESSAGES.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 2 keeps these pending intents apart from the points (3) and promo code (5)
            // ones.
            pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Before Android 12, FLAG_ONE_SHOT lets the intent fire only once.
            pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "chid");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // The message fills both the expanded big text and the collapsed content text, so long
        // messages can be read when the notification is expanded.
        bigTextStyle.bigText(payload.message);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setSmallIcon(Application.getInstance().getNotificationIcon());
        notificationBuilder.setColor(context.getResources().getColor(R.color.push));
        notificationBuilder.setContentTitle(payload.title);
        notificationBuilder.setContentText(payload.message);
        // The ticker repeats the title, whereas the other builders use the body text.
        notificationBuilder.setTicker(payload.title);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSound(defaultSound);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTag() {
        // The same constant tag is used for all three types that map here.
        return TAG;
    }
}
