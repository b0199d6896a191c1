package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

public class OrderDraft {
    @SerializedName("orderId")
    public String orderId;

    public String getId() {
        return orderId;
    }

    public enum OrderStatus {
        NEW, CLOSED, VOID
    }

    public enum PaymentStatus {
        UNPAID, PAID
    }

    public enum OrderType {
        EAT_IN(0), TAKE_AWAY(1), DELIVERY(2);

        public final int id;

        OrderType(int id) {
            this.id = id;
        }
    }
}
