/*
 * An interface that declares no methods for an implementation to provide.
 */
package com.mirotra.customer.core.promo.network;

public interface PromoApi {
}
