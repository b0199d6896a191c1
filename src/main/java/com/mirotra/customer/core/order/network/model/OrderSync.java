package com.mirotra.customer.core.order.network.model;

/** The order as the server holds it after a create or update. */
public class OrderSync extends OrderDraft {
}
