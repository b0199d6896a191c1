/*
 * Declares no fields, so nothing from a response body is kept.
 */
package com.mirotra.customer.core.store.network.model;

public class StoreCategory {
}
