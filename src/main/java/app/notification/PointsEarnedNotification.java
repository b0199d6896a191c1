/*
 * Builds a notification saying how many points the user earned. It parses a PointsEarnedPayload
 * from the push data inside build(). Tapping the notification opens the main screen at the history
 * section. A payload that fails to parse still produces a notification with a title but empty
 * text.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.network.ResourceStrings;
import app.model.NavDrawerSection;
import app.client.core.shared.main.utils.Logger;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.model.PointsEarnedPayload;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Map;

public class PointsEarnedNotification extends NotificationBuilder {
    private static final String TAG = "points_earned";

    public PointsEarnedNotification(Map data, Context context) {
        super(data, context);
    }

    @Override
    public NotificationCompat.Builder build() {
        String payloadJson = (String) data.get(PAYLOAD_KEY);
        Logger.debug(payloadJson);

        PointsEarnedPayload payload = null;

        // Only JsonSyntaxException is caught. It is logged, and payload stays null.
        try {
            payload = JsonUtils.getGson().fromJson(payloadJson, PointsEarnedPayload.class);
        } catch (JsonSyntaxException e) {
            Logger.debug(payloadJson);
            Logger.error(e);
        }

        // Stays empty unless parsing succeeded. For example, points 50 is passed as the only
        // format argument.
        String text = "";
        if (payload != null) {
            text = String.format(ResourceStrings.getString(R.string.msg_points_earned_text), payload.points);
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_show_profile", NavDrawerSection.HISTORY.navDrawerId);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MainActivity, so it
        // comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_UPDATE_CURRENT gives the pending intent of request code 3 the latest push's extras.
            pendingIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Before Android 12, FLAG_ONE_SHOT makes the intent usable only once.
            pendingIntent = PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "chid");
        notificationBuilder.setSmallIcon(Application.getInstance().getNotificationIcon());
        notificationBuilder.setColor(context.getResources().getColor(R.color.push));
        // The title is a fixed resource and does not depend on the payload.
        notificationBuilder.setContentTitle(ResourceStrings.getString(R.string.msg_points_earned_title));
        notificationBuilder.setContentText(text);
        notificationBuilder.setTicker(text);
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
        // A constant tag shared by every points push.
        return TAG;
    }
}
