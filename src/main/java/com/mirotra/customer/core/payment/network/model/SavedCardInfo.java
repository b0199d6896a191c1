/*
 * Gson-mapped record of one saved card, read from the server's JSON keys. toModel turns it into
 * the app's SavedCard.
 */
package com.mirotra.customer.core.payment.network.model;

import app.customer.mobile.core.common.model.PaymentProcessorType;
import app.customer.mobile.core.payment.model.SavedCard;

import com.google.gson.annotations.SerializedName;

public class SavedCardInfo {
    @SerializedName("bindingId")
    public String bindingId;

    @SerializedName("processorType")
    public PaymentProcessorType processorType;

    @SerializedName("maskedPan")
    public String maskedPan;

    @SerializedName("requestId")
    public String requestId;

    @SerializedName("paymentProcessorHash")
    public String paymentProcessorHash;

    public SavedCard toModel() {
        return toModel(maskedPan);
    }

    /**
     * Lets the caller put in its own masked number instead of maskedPan. The other SavedCard
     * fields always come from this record.
     */
    public SavedCard toModel(String maskedCardNumber) {
        return SavedCard.create(bindingId, processorType, maskedCardNumber, requestId);
    }
}
