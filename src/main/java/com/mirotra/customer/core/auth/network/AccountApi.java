package com.mirotra.customer.core.auth.network;

import app.base.network.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Sign-in calls; each sign-in answers the new session's token. */
public interface AccountApi {
    /** The body is {"phone": e164Phone, "password": passwordOrSmsCode}. */
    @POST("Account/Login")
    Call<BaseResponse<String>> login(@Body Map<String, String> body);

    /** The body is {"phone", "externalToken", "confirmPhone"}: a phone for an external sign-in. */
    @POST("Account/LoginExternal")
    Call<BaseResponse<String>> loginExternal(@Body Map<String, String> body);

    /**
     * The phone goes as a query parameter. The whole answer, Boolean included, reaches the caller.
     */
    @GET("Account/GetPasswordBySms")
    Call<BaseResponse<Boolean>> getPasswordBySms(@Query("phone") String phone);
}
