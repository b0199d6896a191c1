/*
 * A card kept for later payments: its binding id, processor, masked number and request id. create
 * fills all four fields in one call.
 */
package app.customer.mobile.core.payment.model;

import app.customer.mobile.core.common.model.PaymentProcessorType;

public class SavedCard {
    public String bindingId;
    public PaymentProcessorType processorType;
    public String maskedCardNumber;
    public String requestId;

    public static SavedCard create(String bindingId, PaymentProcessorType processorType, String maskedCardNumber,
                                   String requestId) {
        SavedCard card = new SavedCard();
        card.bindingId = bindingId;
        card.processorType = processorType;
        card.maskedCardNumber = maskedCardNumber;
        card.requestId = requestId;
        return card;
    }
}
