/*
 * Retrofit description of the profile endpoints. Paths are relative to the base URL configured by
 * ApiManager. Every method sends the session token in the "Auth" header. Each call returns a
 * Retrofit Call typed to the response wrapper the server sends. ProfileRepositoryImpl is the code
 * here that builds the request bodies and runs these calls.
 */
package com.mirotra.customer.core.profile.network;

import app.base.network.BaseResponse;
import app.customer.mobile.core.orders.network.response.HistoryResponse;

import com.mirotra.customer.core.common.network.response.ValueResponse;
import com.mirotra.customer.core.profile.network.request.AddressRequest;
import com.mirotra.customer.core.profile.network.request.ConfirmContactRequest;
import com.mirotra.customer.core.profile.network.request.ContactRequest;
import com.mirotra.customer.core.profile.network.request.ProfileRequest;
import com.mirotra.customer.core.profile.network.request.PushTokenRequest;
import com.mirotra.customer.core.profile.network.request.UpdateContactRequest;
import com.mirotra.customer.core.profile.network.response.AddressResponse;
import com.mirotra.customer.core.profile.network.response.AvatarResponse;
import com.mirotra.customer.core.profile.network.response.ProfileResponse;
import com.mirotra.customer.core.profile.network.response.ProfileUpdateResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ProfileApi {

    @GET("Profile/Get")
    Call<ProfileResponse> getProfile(@Header("Auth") String auth);

    /**
     * Multipart upload: the file part carries its own form name and filename, set by the caller.
     */
    @Multipart
    @POST("Profile/UploadAvatar")
    Call<AvatarResponse> uploadAvatar(
            @Part MultipartBody.Part file,
            @Header("Auth") String auth);

    @POST("Profile/Update")
    Call<ProfileUpdateResponse> updateProfile(
            @Body ProfileRequest profileRequest,
            @Header("Auth") String auth);

    /**
     * Paging is done through offset and count query parameters. Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET("Profile/GetHistory")
    Call<HistoryResponse> getHistory(
            @Query("offset") Integer offset,
            @Query("count") Integer count,
            @Header("Auth") String auth);

    @GET("Profile/GetPoints")
    Call<ValueResponse<Integer>> getPoints(
            @Query("tenantId") String tenantId,
            @Header("Auth") String auth);

    @POST("Profile/AddAddress")
    Call<AddressResponse> addAddress(
            @Body AddressRequest request,
            @Header("Auth") String auth);

    @POST("Profile/UpdateAddress")
    Call<AddressResponse> updateAddress(
            @Body AddressRequest request,
            @Header("Auth") String auth);

    /**
     * A POST that sends the address id as a query parameter and has no body.
     */
    @POST("Profile/DeleteAddress")
    Call<BaseResponse> deleteAddress(
            @Query("addressId") String itemId,
            @Header("Auth") String auth);

    @POST("Profile/ChangeContactForLogin")
    Call<BaseResponse> changeContactForLogin(
            @Body ContactRequest contactInfo,
            @Header("Auth") String auth);

    /**
     * Same "Auth" header as the other methods; only the Java parameter name differs.
     */
    @POST("Profile/AddContact")
    Call<BaseResponse> addContact(
            @Body ContactRequest request,
            @Header("Auth") String token);

    @POST("Profile/UpdateContact")
    Call<BaseResponse> updateContact(
            @Body UpdateContactRequest request,
            @Header("Auth") String auth);

    /**
     * Unlike the other contact calls, this one's response is typed as ProfileUpdateResponse.
     */
    @POST("Profile/DeleteContact")
    Call<ProfileUpdateResponse> deleteContact(
            @Body ContactRequest request,
            @Header("Auth") String auth);

    @POST("Profile/SendConfirmationCode")
    Call<BaseResponse> sendConfirmationCode(
            @Body ContactRequest request,
            @Header("Auth") String auth);

    @POST("Profile/ConfirmContact")
    Call<BaseResponse> confirmContact(
            @Body ConfirmContactRequest request,
            @Header("Auth") String auth);

    @POST("Profile/SetPushToken")
    Call<BaseResponse> setPushToken(
            @Body PushTokenRequest pushTokenRequest,
            @Header("Auth") String auth);
}
