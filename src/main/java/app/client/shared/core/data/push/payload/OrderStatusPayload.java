/*
 * Gson fills these fields from the push's JSON keys, and a missing key leaves its field null or 0.
 */
package app.client.shared.core.data.push.payload;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.order.network.model.OrderDraft;

/** A push telling that an order's status changed. */
public class OrderStatusPayload {
    @SerializedName("orderId")
    public String orderId;
    /**
     * Read as a long, so a value that is not a number fails the Gson parse.
     */
    @SerializedName("orderNumber")
    public long orderNumber;
    @SerializedName("comment")
    public String comment;
    /**
     * Gson matches the value to an OrderDraft.OrderStatus constant by name, and an unknown name
     * gives null.
     */
    @SerializedName("orderStatus")
    public OrderDraft.OrderStatus orderStatus;
    @SerializedName("paymentStatus")
    public OrderDraft.PaymentStatus paymentStatus;
}
