/*
 * Builds a notification asking the user to review an order. It parses the payload as
 * StoreOrderInfo and puts the store name in the text. Tapping the notification opens
 * OrderReviewActivity for that order, in editable mode. A payload that fails to parse still yields
 * a notification, with an empty name and an empty order id.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.client.core.shared.main.NotificationIds;
import app.network.ResourceStrings;
import app.client.core.shared.main.utils.Logger;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.store.network.model.StoreOrderInfo;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Map;

public class OrderReviewNotification extends NotificationBuilder {
    private static final String TAG = "order_review";

    public OrderReviewNotification(Map data, Context context) {
        super(data, context);
    }

    @Override
    public NotificationCompat.Builder build() {

        // Parsing happens in build(), not the constructor, so getTag() works even when the payload
        // is bad.
        String payloadJson = (String) data.get(PAYLOAD_KEY);
        Logger.debug(payloadJson);

        StoreOrderInfo payload = null;

        // Only JsonSyntaxException is caught. In that case payload stays null and both fallbacks
        // below apply.
        try {
            payload = JsonUtils.getGson().fromJson(payloadJson, StoreOrderInfo.class);
        } catch (JsonSyntaxException e) {
            Logger.debug(payloadJson);
            Logger.error(e);
        }

        String title = ResourceStrings.getString(R.string.msg_order_review_title);
        // For example, a null payload or a null name passes "" as the single format argument.
        String text = ResourceStrings.getFormattedString(R.string.msg_order_review_text, (payload != null && payload.name != null) ? payload.name : "");

        Intent intent = new Intent(context, OrderReviewActivity.class);
        // With no order id, the activity receives an empty string rather than no extra.
        intent.putExtra("order_id", (payload != null && payload.orderId != null) ? payload.orderId : "");
        intent.putExtra("is_editable", true);

        PendingIntent pendingIntent;
        // On Android 12 (S) and later a PendingIntent must state whether it is mutable. Older
        // versions use FLAG_ONE_SHOT instead, so the intent can fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // With a fixed request code and FLAG_UPDATE_CURRENT, a newer review push overwrites
            // the order_id extra of an existing pending intent.
            pendingIntent = PendingIntent.getActivity(context, NotificationIds.ORDER_REVIEW_REQUEST_CODE, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getActivity(context, NotificationIds.ORDER_REVIEW_REQUEST_CODE, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // On Android 8 and later, the notification appears only if a channel with id "chid"
        // exists.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "chid");
        notificationBuilder.setSmallIcon(Application.getInstance().getNotificationIcon());
        notificationBuilder.setColor(context.getResources().getColor(R.color.push));
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(text);
        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setTicker(text);
        notificationBuilder.setAutoCancel(true);
        // Priority affects heads-up display only before Android 8. From Android 8 on, the
        // channel's importance decides it.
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
        // A fixed tag, unlike the order-status tag, which includes the order id.
        return TAG;
    }
}
