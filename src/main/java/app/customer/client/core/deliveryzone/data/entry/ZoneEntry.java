package app.customer.client.core.deliveryzone.data.entry;

import java.math.BigDecimal;

/** A delivery zone's terms: its name and description, the minimum order and the delivery cost. */
public class ZoneEntry {
    public String name;
    public String description;
    /**
     * Both amounts are handed unchanged to ZoneInfo by ZoneGeoUtils.findZoneAt.
     */
    public BigDecimal minOrderAmount;
    public BigDecimal deliveryCost;
}
