package com.mirotra.customer.core.payment.network.model;

import app.customer.mobile.core.common.model.PaymentProcessorType;

import com.google.gson.annotations.SerializedName;

/** The card payment TryPay begins: the processor that takes the card and its form page. */
public class PaymentCard {
    /**
     * Chooses both the card form's fields and the fetcher that sends the card.
     */
    @SerializedName("processorType")
    public PaymentProcessorType processorType;

    @SerializedName("formUrl")
    public String formUrl;
}
