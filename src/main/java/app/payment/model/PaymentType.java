/*
 * Declares no fields or methods of its own.
 */
package app.payment.model;

public class PaymentType {
}
