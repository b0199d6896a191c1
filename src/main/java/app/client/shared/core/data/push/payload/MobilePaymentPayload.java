package app.client.shared.core.data.push.payload;

import com.google.gson.annotations.SerializedName;

/** A push asking the user to pay an order on the phone. */
public class MobilePaymentPayload {
    @SerializedName("orderId")
    public String orderId;
    /**
     * Text here, but a long in OrderStatusPayload.
     */
    @SerializedName("orderNumber")
    public String orderNumber;
}
