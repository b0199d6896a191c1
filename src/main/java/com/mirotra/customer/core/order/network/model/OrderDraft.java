package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.model.Store;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.List;

public class OrderDraft {
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("store")
    public Store store;
    @SerializedName("note")
    public String note;
    @SerializedName("lines")
    public List<OrderLine> lines;
    @SerializedName("status")
    public OrderStatus status;
    @SerializedName("paymentStatus")
    public PaymentStatus paymentStatus;
    @SerializedName("freeItemChoices")
    public List<FreeItemChoice> freeItemChoices;

    public String getId() {
        return orderId;
    }

    public enum OrderStatus {
        NEW(R.string.order_status_new), CLOSED(R.string.order_status_closed), VOID(R.string.order_status_void);

        private final int nameRes;

        OrderStatus(int nameRes) {
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }
    }

    /** REFUNDED comes with a refund push. */
    public enum PaymentStatus {
        UNPAID(R.string.payment_status_unpaid), PAID(R.string.order_status_paid), REFUNDED(R.string.payment_status_refunded);

        public final int nameRes;

        PaymentStatus(int nameRes) {
            this.nameRes = nameRes;
        }
    }

    public enum OrderType {
        EAT_IN(0), TAKE_AWAY(1), DELIVERY(2);

        public final int id;

        OrderType(int id) {
            this.id = id;
        }
    }
}
