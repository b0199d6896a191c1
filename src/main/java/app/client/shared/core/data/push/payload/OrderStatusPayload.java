package app.client.shared.core.data.push.payload;

import com.google.gson.annotations.SerializedName;

/** A push telling that an order's status changed. */
public class OrderStatusPayload {
    @SerializedName("orderId")
    public String orderId;
}
