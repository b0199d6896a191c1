package app.customer.client.core.deliveryzone.model;

import java.math.BigDecimal;

/** What the map shows of the zone at a tapped point. */
public class ZoneInfo {
    public final String name;
    public final String description;
    public final BigDecimal minOrderAmount;
    public final BigDecimal deliveryCost;

    /**
     * Keeps the values exactly as given, nulls included.
     */
    public ZoneInfo(String name, String description, BigDecimal minOrderAmount, BigDecimal deliveryCost) {
        this.name = name;
        this.description = description;
        this.minOrderAmount = minOrderAmount;
        this.deliveryCost = deliveryCost;
    }
}
