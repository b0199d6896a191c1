package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in server: the regions, the one it suggests (the selected one, if any) and selecting one. */
final class RegionsRoutes {
    private RegionsRoutes() {
    }

    static void register(StandInServer server) {
        server.route("global/GetRegions", request -> {
            State state = server.state;
            Map<String, Object> answer = new HashMap<>();
            answer.put("regions", State.list(state.regions.values()));
            answer.put("suggestedRegion", state.regions.get(state.currentRegion != null ? state.currentRegion : state.suggestedRegion));
            answer.put("currentRegion", state.currentRegion);
            return StandInServer.data(answer);
        });
        server.route("global/SelectRegion", request -> {
            String code = server.fromJson(request.body, JsonObject.class).get("code").getAsString();
            if (!server.state.regions.containsKey(code)) {
                throw new StandInServer.ApiError(404, "Region not found");
            }
            server.state.currentRegion = code;
            return StandInServer.data(code);
        });
    }
}
