/*
 * Handles a mobile-payment push by parsing its JSON payload in the constructor and, when build()
 * runs, starting MobilePaymentActivity directly with the order id and number as extras. build()
 * returns null, so it hands no builder back to whatever calls it. getTag() joins a fixed prefix
 * with the order id, and getPriority() is always 0.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.client.core.shared.main.utils.Logger;
import app.client.shared.core.data.push.payload.MobilePaymentPayload;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;

import java.util.Map;

public class MobilePaymentNotification extends NotificationBuilder {
    private static final String TAG_PREFIX = "mobile_payment";

    private final MobilePaymentPayload payload;

    public MobilePaymentNotification(Map data, Context context) {
        super(data, context);
        
        // The payload is parsed when the object is built, so build() and getTag() both rely on
        // this field being set.
        String payloadJson = (String) data.get(PAYLOAD_KEY);
        Logger.debug(payloadJson);
        payload = JsonUtils.getGson().fromJson(payloadJson, MobilePaymentPayload.class);
    }

    @Override
    public NotificationCompat.Builder build() {
        // Opens the payment screen right away instead of posting a notification.
        Intent intent = new Intent(context, MobilePaymentActivity.class);
        intent.putExtra("order_id", payload.orderId);
        intent.putExtra("order_number", payload.orderNumber);
        // The context may not be an activity, and starting an activity from outside one needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }

    @Override
    public String getTag() {
        // For example, order id "A1" gives the tag "mobile_payment" + "A1" = "mobile_paymentA1".
        return TAG_PREFIX + payload.orderId;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
