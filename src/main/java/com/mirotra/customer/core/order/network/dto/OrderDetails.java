package com.mirotra.customer.core.order.network.dto;

public class OrderDetails {
}
