/*
 * The payment processors a saved card can belong to.
 */
package app.customer.mobile.core.common.model;

public enum PaymentProcessorType {
    BCC_KZ,
    CARDSTREAM
}
