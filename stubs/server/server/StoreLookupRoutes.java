package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: a store by its alias (or id), as a QR code names it; the store query (filters on
 * store fields, a page of it); a store's delivery zones.
 */
final class StoreLookupRoutes {
    private StoreLookupRoutes() {
    }

    static void register(StandInServer server) {
        server.route("Stores/GetStoreByAlias", request -> Collections.singletonMap("value", store(server, request.query.get("alias"))));
        server.route("Stores/Search", request -> {
            JsonObject query = server.fromJson(request.body, JsonObject.class);
            int offset = Integer.parseInt(request.query.get("offset"));
            int count = Math.min(Integer.parseInt(request.query.get("count")), query.get("limit").getAsInt());
            List<Map<String, Object>> found = new ArrayList<>();
            for (State.Store store : server.state.stores.values()) {
                if (matches(store, query.getAsJsonArray("filters"))) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("storeId", store.id);
                    item.put("tenant", store.tenant);
                    found.add(item);
                }
            }
            return StandInServer.data(found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size())));
        });
        server.route("Stores/GetDeliveryZones", request -> {
            JsonObject body = server.fromJson(request.body, JsonObject.class);
            State.Store store = store(server, body.get("storeId").getAsString());
            if (store.deliveryInfo == null) {
                throw new StandInServer.ApiError(400, "The store does not deliver");
            }
            JsonObject result = new JsonObject();
            result.add("zones", server.state.deliveryZones.getOrDefault(store.id, new JsonArray()));
            return Collections.singletonMap("result", result);
        });
    }

    private static State.Store store(StandInServer server, String alias) throws StandInServer.ApiError {
        for (State.Store store : server.state.stores.values()) {
            if (store.id.equals(alias) || alias.equals(store.alias)) {
                return store;
            }
        }
        throw new StandInServer.ApiError(404, "No store " + alias);
    }

    /** Every filter (joined by AND) holds: the field ("tenantAlias") EQUALS the value. */
    private static boolean matches(State.Store store, JsonArray filters) throws StandInServer.ApiError {
        for (JsonElement element : filters) {
            JsonObject filter = element.getAsJsonObject();
            if (!"tenantAlias".equals(filter.get("field").getAsString())) {
                throw new StandInServer.ApiError(400, "Unknown field " + filter.get("field"));
            }
            if (store.tenant == null || !filter.get("value").getAsString().equals(store.tenant.alias)) {
                return false;
            }
        }
        return true;
    }
}
