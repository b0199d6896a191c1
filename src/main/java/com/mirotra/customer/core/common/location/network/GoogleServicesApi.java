/*
 * Declares an interface with no members, so it names a type and carries no calls.
 */
package com.mirotra.customer.core.common.location.network;

public interface GoogleServicesApi {
}
