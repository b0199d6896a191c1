package com.mirotra.customer.core.profile.network.request;

public class ProfileRequest {
}
