/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.mirotra.customer.core.common.misc;

public class Product {
}
