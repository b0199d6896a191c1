/*
 * Async view of profile operations for callers. Reads and a few updates return a Single; address
 * and contact changes and the push token return an Observable that emits one response and then
 * completes.
 */
package com.mirotra.customer.core.profile.network;

import app.base.network.BaseResponse;
import app.customer.mobile.core.common.model.AddressItem;
import app.customer.mobile.core.orders.network.response.HistoryResponse;
import com.mirotra.customer.core.order.network.model.OrderResponse;

import com.mirotra.customer.core.common.network.response.ValueResponse;
import com.mirotra.customer.core.profile.network.request.AddressRequest;
import com.mirotra.customer.core.profile.network.request.ContactInfo;
import com.mirotra.customer.core.profile.network.request.ProfileRequest;
import com.mirotra.customer.core.profile.network.response.AvatarResponse;
import com.mirotra.customer.core.profile.network.response.ProfileResponse;

import rx.Observable;
import rx.Single;

import java.io.File;

public interface ProfileRepository {

    Single<ProfileResponse> getProfile();

    Single<AvatarResponse> uploadAvatar(File file);

    /**
     * Resolves to the result payload of the update response, not the whole response wrapper.
     */
    Single<ProfileRequest> updateProfile(ProfileRequest profileRequest);

    Single<HistoryResponse> getHistory(Integer offset, Integer count);

    Single<ValueResponse<Integer>> getPoints(String tenantId);

    /**
     * Emits the address payload the server returns, not the response wrapper.
     */
    Observable<AddressRequest> addAddress(AddressRequest addressItem);

    Observable<AddressRequest> updateAddress(AddressRequest addressItem);

    Observable<BaseResponse> deleteAddress(AddressItem addressItem);

    Observable<BaseResponse> updateContact(ContactInfo contact, String index);

    Observable<BaseResponse> deleteContact(ContactInfo contact);

    Observable<BaseResponse> addContact(ContactInfo contact);

    Observable<BaseResponse> changeContactForLogin(ContactInfo contact);

    /**
     * Sends the contact value, the code the user typed, and the confirmation type together in one
     * request.
     */
    Single<BaseResponse> confirmContact(String contact, String confirmationCode, ContactInfo.ConfirmationType confirmationType);

    Observable<BaseResponse> sendConfirmationCode(ContactInfo contact);

    Observable<BaseResponse> setPushToken(String pushToken);

    Single<OrderResponse> getOrder(String id);
}
