package com.mirotra.customer.core.homescreen.network;

public interface HomeScreenApi {
}
