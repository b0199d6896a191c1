package com.mirotra.customer.core.auth.data;

/** The phone number (E.164) the user last signed in with on this device. */
public interface SavedPhoneSource {
    String getPhoneNumber();
}
