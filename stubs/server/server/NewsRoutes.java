package server;

import java.util.HashMap;
import java.util.Map;

/** Stand-in server: the news list and one article. */
final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StandInServer server) {
        server.route("global/GetNewsList", request -> {
            Map<String, Object> page = new HashMap<>();
            page.put("results", State.list(server.state.news.values()));
            page.put("count", server.state.news.size());
            return StandInServer.data(page);
        });
        server.route("global/GetNews", request -> {
            State.News item = server.state.news.get(request.query.get("newsId"));
            if (item == null) {
                throw new StandInServer.ApiError(404, "News not found");
            }
            return StandInServer.data(item);
        });
    }
}
