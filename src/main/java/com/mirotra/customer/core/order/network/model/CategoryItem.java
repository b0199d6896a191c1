package com.mirotra.customer.core.order.network.model;

public class CategoryItem {
}
