package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderLine {
    @SerializedName("name")
    public String name;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("price")
    public BigDecimal price;

    /** The line as the order lists it: "2 × Burger  4.50". */
    @Override
    public String toString() {
        return quantity + " × " + name + "  " + price.toPlainString();
    }
}
