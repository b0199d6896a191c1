package com.mirotra.customer.core.payment.network.model;

public class PaymentCard {
}
