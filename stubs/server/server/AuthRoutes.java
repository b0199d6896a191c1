package server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.UUID;

/** Stand-in server: accounts (phone in E.164 and password), sign-in, passwords by SMS, app settings. */
final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StandInServer server) {
        server.route("Account/Login", request -> {
            JsonObject body = server.fromJson(request.body, JsonObject.class);
            State.Account account = server.state.accounts.get(body.get("phone").getAsString());
            String password = body.get("password").getAsString();
            if (account == null || !(password.equals(account.password) || password.equals(account.smsCode))) {
                throw new StandInServer.ApiError(401, "Wrong phone number or password");
            }
            return signIn(account);
        });
        server.route("Account/LoginExternal", request -> {
            JsonObject body = server.fromJson(request.body, JsonObject.class);
            String phone = body.get("phone").getAsString();
            if (!body.has("externalToken") || !body.has("confirmPhone") || !phone.equals(body.get("confirmPhone").getAsString())) {
                throw new StandInServer.ApiError(400, "Sign-in token missing or phone numbers differ");
            }
            State.Account account = server.state.accounts.computeIfAbsent(phone, p -> new State.Account(p, null));
            account.externalToken = body.get("externalToken").getAsString();
            return signIn(account);
        });
        server.route("Account/GetPasswordBySms", request -> {
            State.Account account = server.state.accounts.get(request.query.get("phone"));
            if (account == null) {
                throw new StandInServer.ApiError(404, "No account with this phone number");
            }
            account.smsCode = String.valueOf(1000 + (int) (Math.random() * 9000));
            return StandInServer.data(true);
        });
        server.route("global/GetAppSettings", request ->
                StandInServer.data(Collections.singletonMap("isSmsPasswordEnabled", server.state.smsPasswordEnabled)));
    }

    private static Object signIn(State.Account account) {
        account.token = UUID.randomUUID().toString();
        return StandInServer.data(account.token);
    }
}
