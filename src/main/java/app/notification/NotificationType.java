/*
 * Maps each numeric push type to the builder that handles it. The @SerializedName values let Gson
 * turn a JSON string code such as "8" into a constant. Each constant overrides
 * createNotificationBuilder, which builds a new handler from the raw data map and context. Both
 * order constants share OrderStatusNotification and pass themselves in so it can choose its texts.
 * SYSTEM, PROMO and INFORMATIVE all map to SimpleNotification.
 */
package app.notification;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public enum NotificationType {
    /**
     * The serialized name is the string form of the same number passed to the constructor.
     */
    @SerializedName("8")
    ORDER_STATUS_CHANGED(8) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            // Passing this lets OrderStatusNotification use the status-change strings.
            return new OrderStatusNotification(data, context, this);
        }
    },
    @SerializedName("10")
    ORDER_REFUND(10) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            // Same class as ORDER_STATUS_CHANGED. Here this selects the payment-status strings.
            return new OrderStatusNotification(data, context, this);
        }
    },
    @SerializedName("9")
    MOBILE_PAYMENT(9) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            return new MobilePaymentNotification(data, context);
        }
    },
    @SerializedName("4")
    SYSTEM(4) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            // SYSTEM, PROMO and INFORMATIVE all build the same SimpleNotification, so they look
            // the same.
            return new SimpleNotification(data, context);
        }
    },
    @SerializedName("5")
    PROMO(5) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            return new SimpleNotification(data, context);
        }
    },
    @SerializedName("6")
    INFORMATIVE(6) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            return new SimpleNotification(data, context);
        }
    },
    @SerializedName("13")
    POINTS_EARNED(13) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            return new PointsEarnedNotification(data, context);
        }
    },
    @SerializedName("14")
    ORDER_REVIEW_NOTIFY(14) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            return new OrderReviewNotification(data, context);
        }
    },
    @SerializedName("15")
    PROMOCODE(15) {
        @Override
        public NotificationBuilder createNotificationBuilder(Map data, Context context) {
            return new PromoCodeNotification(data, context);
        }
    };
    /**
     * The numeric code, matching the serialized name. It is public and not final.
     */
    public int type;

    NotificationType(int type) {
        this.type = type;
    }

    public abstract NotificationBuilder createNotificationBuilder(Map data, Context context);
}
