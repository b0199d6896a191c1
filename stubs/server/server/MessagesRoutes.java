package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: the signed-in user's messages, the user named by the auth token. */
final class MessagesRoutes {
    private MessagesRoutes() {
    }

    static void register(StandInServer server) {
        server.route("Messages/GetMessages", request -> {
            String token = request.header("Authorization");
            if (token == null) {
                throw new StandInServer.ApiError(401, "Not signed in");
            }
            List<State.Message> messages = server.state.messages.getOrDefault(token, new ArrayList<>());
            Map<String, Object> page = new HashMap<>();
            page.put("results", messages);
            page.put("count", messages.size());
            return StandInServer.data(page);
        });
    }
}
