/*
 * Payment methods; CARD is the only one defined.
 */
package app.payment.model;

public enum PaymentMethod {
    CARD
}
