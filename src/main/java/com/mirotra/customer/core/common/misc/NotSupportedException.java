package com.mirotra.customer.core.common.misc;

/** What the app does not offer. */
public class NotSupportedException extends Exception {
}
