package com.mirotra.customer.core.messages.network;

public interface MessagesApi {
}
