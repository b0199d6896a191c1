/*
 * The delivery zones sit inside a "result" object, so callers read result.zones; either may be
 * null.
 */
package com.mirotra.customer.core.store.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryZonesResponse {
    @SerializedName("result")
    public Zones result;

    public static class Zones {
        public List<DeliveryZone> zones;
    }
}
