package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.model.Store;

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
