/*
 * Holds a points count read from JSON; a missing key leaves zero.
 */
package com.mirotra.customer.core.promo.network.model;

import com.google.gson.annotations.SerializedName;

public class PointsEarnedPayload {
    @SerializedName("points")
    public int points;
}
