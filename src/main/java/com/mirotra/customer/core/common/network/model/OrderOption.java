package com.mirotra.customer.core.common.network.model;

public class OrderOption {
}
