package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in server: the signed-in user's profile, points, contacts and saved addresses. A contact is
 * confirmed with the code the server made for it when asked to send one (a test reads it from State).
 */
final class ProfileRoutes {
    private static final Random random = new SecureRandom();

    private ProfileRoutes() {
    }

    static void register(StandInServer server) {
        server.route("Profile/Get", request -> StandInServer.data(profile(server, request)));
        server.route("Profile/GetPoints", request -> Collections.singletonMap("value", profile(server, request).points));
        server.route("Profile/Update", request -> {
            State.Profile profile = profile(server, request);
            State.Profile update = server.fromJson(request.body, State.Profile.class);
            profile.firstName = update.firstName;
            profile.lastName = update.lastName;
            return Collections.singletonMap("result", profile);
        });
        server.route("Profile/AddContact", request -> {
            State.Profile profile = profile(server, request);
            State.Contact contact = server.gson.fromJson(body(server, request).get("contact"), State.Contact.class);
            if (contact == null || contact.value == null || contact.value.isEmpty()) {
                throw new StandInServer.ApiError(400, "Enter a contact");
            }
            if (profile.contact(contact.value) != null) {
                throw new StandInServer.ApiError(400, "This contact is already added");
            }
            contact.confirmed = false;
            profile.contacts.add(contact);
            return StandInServer.data(contact);
        });
        server.route("Profile/SendConfirmationCode", request -> {
            State.Contact contact = contact(server, request,
                    body(server, request).getAsJsonObject("contact").get("value").getAsString());
            String code = String.format("%04d", random.nextInt(10000));
            server.state.confirmationCodes.put(contact.value, code);
            return StandInServer.data(contact);
        });
        server.route("Profile/ConfirmContact", request -> {
            JsonObject body = body(server, request);
            State.Contact contact = contact(server, request, body.get("contact").getAsString());
            if (!body.get("code").getAsString().equals(server.state.confirmationCodes.get(contact.value))) {
                throw new StandInServer.ApiError(400, "Wrong confirmation code");
            }
            server.state.confirmationCodes.remove(contact.value);
            contact.confirmed = true;
            return StandInServer.data(contact);
        });
        server.route("Profile/AddAddress", request -> {
            JsonObject address = body(server, request);
            address.addProperty("id", UUID.randomUUID().toString());
            profile(server, request).addresses.add(address);
            return Collections.singletonMap("result", address);
        });
        server.route("Profile/UpdateAddress", request -> {
            JsonObject address = body(server, request);
            List<JsonObject> addresses = profile(server, request).addresses;
            addresses.set(addresses.indexOf(address(server, request, address.get("id").getAsString())), address);
            return Collections.singletonMap("result", address);
        });
        server.route("Profile/DeleteAddress", request -> {
            profile(server, request).addresses.remove(address(server, request, request.query.get("addressId")));
            return StandInServer.data(null);
        });
    }

    private static State.Profile profile(StandInServer server, StandInServer.Request request) throws StandInServer.ApiError {
        String auth = request.header("Auth");
        if (auth == null || auth.isEmpty()) {
            throw new StandInServer.ApiError(401, "Sign in first");
        }
        return server.state.profile;
    }

    private static State.Contact contact(StandInServer server, StandInServer.Request request, String value) throws StandInServer.ApiError {
        State.Contact contact = profile(server, request).contact(value);
        if (contact == null) {
            throw new StandInServer.ApiError(404, "Contact not found");
        }
        return contact;
    }

    private static JsonObject address(StandInServer server, StandInServer.Request request, String id) throws StandInServer.ApiError {
        for (JsonObject address : profile(server, request).addresses) {
            if (address.get("id").getAsString().equals(id)) {
                return address;
            }
        }
        throw new StandInServer.ApiError(404, "Address not found");
    }

    private static JsonObject body(StandInServer server, StandInServer.Request request) {
        return server.fromJson(request.body, JsonObject.class);
    }
}
