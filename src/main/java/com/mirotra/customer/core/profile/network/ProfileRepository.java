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

/**
 * Rx versions of the profile calls; whether each returns a Single or an Observable depends on how
 * it is implemented.
 */
public interface ProfileRepository {

    Single<ProfileResponse> getProfile2();

    Single<AvatarResponse> uploadAvatar2(File file);

    /**
     * Gives back the request model taken from the server's result, not the full response.
     */
    Single<ProfileRequest> updateProfile2(ProfileRequest profileRequest);

    Single<HistoryResponse> getHistory2(Integer offset, Integer count);

    Single<ValueResponse<Integer>> getPoints2(String tenantId);

    /**
     * Emits a single address taken from the response result and then completes.
     */
    Observable<AddressRequest> addAddress2(AddressRequest addressItem);

    Observable<AddressRequest> updateAddress2(AddressRequest addressItem);

    Observable<BaseResponse> deleteAddress2(AddressItem addressItem);

    Observable<BaseResponse> updateContact2(ContactInfo contact, String index);

    Observable<BaseResponse> deleteContact2(ContactInfo contact);

    Observable<BaseResponse> addContact2(ContactInfo contact);

    Observable<BaseResponse> changeContactForLogin2(ContactInfo contact);

    /**
     * Confirms a contact by value together with the code the user entered.
     */
    Single<BaseResponse> confirmContact2(String contact, String confirmationCode, ContactInfo.ConfirmationType confirmationType);

    Observable<BaseResponse> sendConfirmationCode2(ContactInfo contact);

    Observable<BaseResponse> setPushToken2(String pushToken);

    Single<OrderResponse> getOrder(String id);
}
