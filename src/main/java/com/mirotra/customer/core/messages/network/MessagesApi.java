package com.mirotra.customer.core.messages.network;

import com.mirotra.customer.core.messages.network.page.MessagesPage;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit endpoints for the signed-in user's messages (the auth header names the user).
 */
public interface MessagesApi {
    @GET("Messages/GetMessages")
    Call<MessagesPage> getMessages();
}
