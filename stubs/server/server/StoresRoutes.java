package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the store search of the stores map. A store is found when it lies within the
 * bounds (one without coordinates can't be placed, so no bounds leave it out), has every option
 * asked for and, given a tenant alias, is that tenant's.
 */
final class StoresRoutes {
    private StoresRoutes() {
    }

    static void register(StandInServer server) {
        server.route("Stores/SearchStores", request -> {
            Map<String, String> q = request.query;
            double south = Double.parseDouble(q.get("south"));
            double west = Double.parseDouble(q.get("west"));
            double north = Double.parseDouble(q.get("north"));
            double east = Double.parseDouble(q.get("east"));
            String options = q.getOrDefault("options", "");
            String alias = q.get("alias");
            List<String> wanted = options.isEmpty() ? Collections.emptyList() : Arrays.asList(options.split(","));
            List<State.Store> found = new ArrayList<>();
            for (State.Store store : server.state.stores.values()) {
                State.Address a = store.address;
                boolean placed = a.latitude != null && a.longitude != null;
                boolean inside = !placed || (a.latitude >= south && a.latitude <= north && a.longitude >= west && a.longitude <= east);
                boolean tenants = alias == null || store.tenant != null && alias.equals(store.tenant.alias);
                if (inside && tenants && store.services.containsAll(wanted)) {
                    found.add(store);
                }
            }
            return StandInServer.data(Collections.singletonMap("stores", found));
        });
    }
}
