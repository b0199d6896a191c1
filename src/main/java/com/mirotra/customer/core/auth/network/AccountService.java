package com.mirotra.customer.core.auth.network;

import app.base.network.BaseResponse;
import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;

import java.util.HashMap;
import java.util.Map;

import rx.Single;

/** The account calls; a sign-in gives the new session's token. */
public class AccountService {

    /**
     * The request is built only on subscribe, and each subscription sends another one. The map's
     * keys must match the names the server reads.
     */
    public Single<String> login(String phone, String password) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("password", password);
        // The answer's data is the session token.
        return NetworkCalls.toSingle(() -> ApiManager.getAccountApi().login(body)).map(response -> response.data);
    }

    public Single<String> loginExternal(String phone, String externalToken, String confirmPhone) {
        Map<String, String> body = new HashMap<>();
        body.put("phone", phone);
        body.put("externalToken", externalToken);
        body.put("confirmPhone", confirmPhone);
        return NetworkCalls.toSingle(() -> ApiManager.getAccountApi().loginExternal(body)).map(response -> response.data);
    }

    /** Has the server send a password (a code usable once) to the phone by SMS. */
    public Single<BaseResponse<Boolean>> getPasswordBySms(String phone) {
        // Unlike the sign-ins, the whole response is passed on, not just its data.
        return NetworkCalls.toSingle(() -> ApiManager.getAccountApi().getPasswordBySms(phone));
    }
}
