/*
 * Turns an order-status or refund push into a notification. The constructor parses the payload.
 * build() then creates a two-screen back stack (main screen, then the order), picks texts
 * according to the NotificationType given, and notifies NotificationDispatcher listeners before
 * returning the builder. getTag() includes the order id, so each order gets its own tag.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.model.NavDrawerSection;
import app.client.core.shared.main.utils.Logger;
import app.client.core.shared.main.utils.OrderIntentFactory;
import app.client.shared.core.data.push.payload.OrderStatusPayload;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Map;

public class OrderStatusNotification extends NotificationBuilder {
    private static final String TAG_PREFIX = "order_status_changed";

    private final OrderStatusPayload payload;
    private final NotificationType type;

    public OrderStatusNotification(Map data, Context context, NotificationType type) {
        super(data, context);
        
        String payloadJson = (String) data.get(PAYLOAD_KEY);
        Logger.debug(payloadJson);
        // Gson errors are not caught here, so a malformed payload makes the constructor throw.
        payload = JsonUtils.getGson().fromJson(payloadJson, OrderStatusPayload.class);
        this.type = type;
    }

    @Override
    public NotificationCompat.Builder build() {
        // This is the screen shown on tap. homeIntent sits beneath it, so Back leads to the main
        // screen.
        Intent orderIntent = OrderIntentFactory.createOrderIntent(context, payload.orderId, null, payload.orderNumber, true);
        Intent homeIntent = new Intent(context, MainActivity.class);
        // The main screen's extra selects the history section.
        homeIntent.putExtra("extra_show_profile", NavDrawerSection.HISTORY.navDrawerId);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        // Both branches pass request code 0 with FLAG_UPDATE_CURRENT, so a later order-status intent
        // replaces the extras of an earlier pending one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = TaskStackBuilder.create(context)
                .addNextIntent(homeIntent)
                .addNextIntent(orderIntent)
                .getPendingIntent(0, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = TaskStackBuilder.create(context)
                .addNextIntent(homeIntent)
                .addNextIntent(orderIntent)
                .getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // For any type other than the two order types, all three stay null.
        String message = null;
        String title = null;
        String ticker = null;

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The two branches differ only in their string resources and in which status field they
        // read.
        if (type == NotificationType.ORDER_STATUS_CHANGED) {
            // For example, a null orderStatus and an empty comment fill both placeholders with "".
            message = String.format(context.getString(R.string.n_order_status_changed_message),
                payload.orderStatus != null ? context.getString(payload.orderStatus.getNameRes()) : "",
                !TextUtils.isEmpty(payload.comment) ? payload.comment : "");
            title = String.format(context.getString(R.string.n_order_status_changed_title), payload.orderNumber);
            ticker = String.format(context.getString(R.string.n_order_status_changed_ticker), payload.orderNumber);
        } else if (type == NotificationType.ORDER_REFUND) {
            message = String.format(context.getString(R.string.n_order_payment_status_changed_message),
                payload.paymentStatus != null ? context.getString(payload.paymentStatus.nameRes) : "",
                !TextUtils.isEmpty(payload.comment) ? payload.comment : "");
            title = String.format(context.getString(R.string.n_order_payment_status_changed_title), payload.orderNumber);
            ticker = String.format(context.getString(R.string.n_order_payment_status_changed_ticker), payload.orderNumber);
        }

        // Listeners are notified inside build(), so they hear about the change each time build()
        // is called, whether or not the notification is posted.
        NotificationDispatcher.getInstance().dispatchOrderStatus(payload);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "chid");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setSmallIcon(Application.getInstance().getNotificationIcon());
        notificationBuilder.setColor(context.getResources().getColor(R.color.push));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setTicker(ticker);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSound(defaultSound);
        // Shows the timestamp, which the other builders leave at the default.
        notificationBuilder.setShowWhen(true);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder;
    }

    @Override
    public String getTag() {
        // For example, order id "A1" gives "order_status_changedA1".
        return TAG_PREFIX + payload.orderId;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
