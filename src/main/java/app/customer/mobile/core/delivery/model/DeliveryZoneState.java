package app.customer.mobile.core.delivery.model;

import com.mirotra.customer.core.store.network.model.DeliveryZone;

import java.util.List;

/** Where an address may be: the delivery zones (of a store) and their name. Passed on as JSON. */
public class DeliveryZoneState {
    /**
     * Gson writes these fields under their own names, so renaming them changes the JSON passed on.
     */
    public List<DeliveryZone> zones;
    public String zoneName;

    public DeliveryZoneState(List<DeliveryZone> zones, String zoneName) {
        this.zones = zones;
        this.zoneName = zoneName;
    }
}
