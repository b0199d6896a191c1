/*
 * Implements ProfileRepository on top of ProfileApi from ApiManager. Each request reads the auth
 * header from AuthSession when it is built. Two patterns are used. Single methods go through
 * NetworkCalls.execute with a lambda that creates the Call. Observable methods enqueue the Call
 * inside Observable.create, emit once on success, then complete. Both send failures to the error
 * channel. getOrder uses the order API instead of the profile API.
 */
package com.mirotra.customer.core.profile.network;

import app.base.network.BaseResponse;
import app.customer.mobile.core.common.model.AddressItem;
import app.network.ApiManager;
import app.customer.mobile.core.orders.network.response.HistoryResponse;
import com.mirotra.customer.core.order.network.model.OrderResponse;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.common.network.response.ValueResponse;
import com.mirotra.customer.core.profile.network.request.AddressRequest;
import com.mirotra.customer.core.profile.network.request.ConfirmContactRequest;
import com.mirotra.customer.core.profile.network.request.ContactInfo;
import com.mirotra.customer.core.profile.network.request.ContactRequest;
import com.mirotra.customer.core.profile.network.request.ProfileRequest;
import com.mirotra.customer.core.profile.network.request.PushTokenRequest;
import com.mirotra.customer.core.profile.network.request.UpdateContactRequest;
import com.mirotra.customer.core.profile.network.response.AvatarResponse;
import com.mirotra.customer.core.profile.network.response.ProfileResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Single;

import java.io.File;

public class ProfileRepositoryImpl implements ProfileRepository {

    //use in uploadAvatar
    private static final String FILE_PART_NAME = "file";

    @Override
    public Single<ProfileResponse> getProfile() {
        return NetworkCalls.execute(() -> ApiManager.getProfileApi().getProfile(AuthSession.getAuthHeader()));
    }

    @Override
    public Single<AvatarResponse> uploadAvatar(File file) {
        // A null file fails right away with an error Single, and no request is built.
        if (file == null) {
            return Single.error(new NullPointerException("Avatar file is null"));
        }

        return NetworkCalls.execute(() -> {
            // The part is always labelled "image/jpg", whatever the file's real type, and it uses
            // the file's own name as the upload filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData(FILE_PART_NAME, file.getName(), requestBody);
            return ApiManager.getProfileApi().uploadAvatar(fileBody, AuthSession.getAuthHeader());
        });
    }

    @Override
    public Single<ProfileRequest> updateProfile(ProfileRequest profileRequest) {
        // Unwraps the response so subscribers get its result field.
        return NetworkCalls.execute(() -> ApiManager.getProfileApi().updateProfile(profileRequest, AuthSession.getAuthHeader()))
                .map(data -> data.result);
    }

    @Override
    public Single<HistoryResponse> getHistory(Integer offset, Integer count) {
        return NetworkCalls.execute(() -> ApiManager.getProfileApi().getHistory(offset, count, AuthSession.getAuthHeader()));
    }

    @Override
    public Single<ValueResponse<Integer>> getPoints(String tenantId) {
        return NetworkCalls.execute(() -> ApiManager.getProfileApi().getPoints(tenantId, AuthSession.getAuthHeader()));
    }

    @Override
    public Observable<AddressRequest> addAddress(AddressRequest address) {
        // Each subscription sends a new request. The auth header is read at that moment, so a
        // session change between creating and subscribing is picked up.
        return Observable.create(subscriber -> ApiManager.getProfileApi().addAddress(address, AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    // Emits the returned address payload, then completes, so subscribers see
                    // exactly one item on success.
                    subscriber.onNext(data.result);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<AddressRequest> updateAddress(AddressRequest addressItem) {
        return Observable.create(subscriber -> ApiManager.getProfileApi().updateAddress(addressItem, AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data.result);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<BaseResponse> deleteAddress(AddressItem addressItem) {
        // The address's id goes in as the addressId query parameter; the rest of the AddressItem
        // is not sent.
        return Observable.create(subscriber -> ApiManager.getProfileApi().deleteAddress(addressItem.getId(), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<BaseResponse> updateContact(ContactInfo contact, String index) {
        // The index and the contact are wrapped together in one UpdateContactRequest body.
        return Observable.create(subscriber -> ApiManager.getProfileApi().updateContact(new UpdateContactRequest(index, contact), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<BaseResponse> deleteContact(ContactInfo contact) {
        return Observable.create(subscriber -> ApiManager.getProfileApi().deleteContact(new ContactRequest(contact), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<BaseResponse> addContact(ContactInfo contact) {
        return Observable.create(subscriber -> ApiManager.getProfileApi().addContact(new ContactRequest(contact), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<BaseResponse> changeContactForLogin(ContactInfo contact) {
        return Observable.create(subscriber -> ApiManager.getProfileApi().changeContactForLogin(new ContactRequest(contact), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Single<BaseResponse> confirmContact(String contact, String confirmationCode, ContactInfo.ConfirmationType confirmationType) {
        // Uses the Single pattern, unlike the other contact calls here, which return Observables.
        return NetworkCalls.execute(() -> ApiManager.getProfileApi().confirmContact(new ConfirmContactRequest(contact, confirmationCode, confirmationType), AuthSession.getAuthHeader()));
    }

    @Override
    public Observable<BaseResponse> sendConfirmationCode(ContactInfo contact) {
        return Observable.create(subscriber -> ApiManager.getProfileApi().sendConfirmationCode(new ContactRequest(contact), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Observable<BaseResponse> setPushToken(String pushToken) {
        return Observable.create(subscriber -> ApiManager.getProfileApi().setPushToken(new PushTokenRequest(pushToken), AuthSession.getAuthHeader())
                .enqueue(new NetworkCalls<>(data -> {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                }, subscriber::onError))
        );
    }

    @Override
    public Single<OrderResponse> getOrder(String id) {
        // Goes through the order API, not the profile API, with the same auth header.
        return NetworkCalls.execute(() -> ApiManager.getOrderApi().getOrderById(id, AuthSession.getAuthHeader(), id));
    }
}
