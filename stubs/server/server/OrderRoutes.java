package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Stand-in server: orders (details, history, cancel, repeat, create or update, gifts, review questions, reviews). */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StandInServer server) {
        // The app reads this answer as the order itself (OrderResponse), not in the {"data": ...} envelope.
        server.route("Orders/GetOrder", request -> order(server, request.query.get("orderId")));
        server.route("Profile/GetHistory", request -> {
            Map<String, Object> page = new HashMap<>();
            page.put("results", State.list(server.state.orders.values()));
            page.put("count", server.state.orders.size());
            return StandInServer.data(page);
        });
        server.route("Orders/CancelOrder", request -> {
            JsonObject order = order(server, request.query.get("orderId"));
            if (!"NEW".equals(order.get("status").getAsString()) || !"UNPAID".equals(order.get("paymentStatus").getAsString())) {
                throw new StandInServer.ApiError(400, "This order can no longer be cancelled");
            }
            order.addProperty("status", "VOID");
            return StandInServer.data(order);
        });
        server.route("Orders/RepeatOrder", request -> {
            JsonObject order = order(server, body(request).get("orderId").getAsString());
            JsonObject draft = new JsonObject();
            draft.add("store", order.get("store"));
            draft.add("lines", order.get("lines").deepCopy());
            return StandInServer.data(draft);
        });
        server.route("Orders/CreateOrUpdate", request -> {
            JsonObject draft = body(request).getAsJsonObject("order");
            JsonObject order;
            if (draft.has("orderId")) {
                order = order(server, draft.get("orderId").getAsString());
            } else {
                String storeId = draft.getAsJsonObject("store").get("id").getAsString();
                if (!server.state.stores.containsKey(storeId)) {
                    throw new StandInServer.ApiError(404, "Store not found");
                }
                String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
                order = server.state.addOrder(storeId, "{orderId:'order-" + (server.state.orders.size() + 1) + "',number:"
                        + (1001 + server.state.orders.size()) + ",date:'" + date + "',status:'NEW',paymentStatus:'UNPAID',paymentInfo:{online:true}}");
            }
            for (String field : new String[]{"lines", "note", "freeItemChoices"}) {
                if (draft.has(field)) {
                    order.add(field, draft.get(field));
                }
            }
            return StandInServer.data(order);
        });
        server.route("Orders/GetAvailableFreeItems", request -> {
            JsonObject order = order(server, request.query.get("orderId"));
            JsonArray groups = server.state.giftGroups.get(order.getAsJsonObject("store").get("id").getAsString());
            return StandInServer.data(groups != null ? groups : new JsonArray());
        });
        server.route("Reviews/AddReview", request -> {
            JsonObject review = body(request);
            JsonObject order = order(server, review.get("orderId").getAsString());
            if (!review.has("rating") || review.get("rating").getAsInt() < 1 || review.get("rating").getAsInt() > 5) {
                throw new StandInServer.ApiError(400, "Choose a rating from 1 to 5");
            }
            order.add("review", review);
            return StandInServer.data(null);
        });
        // The app sends the order's review form in the orderType query.
        server.route("Reviews/GetQuestions", request -> {
            JsonObject forms = server.state.reviewForms.get(request.query.get("storeId"));
            JsonObject form = new JsonObject();
            form.add("questions", forms != null && forms.has(request.query.get("orderType"))
                    ? forms.get(request.query.get("orderType")) : new JsonArray());
            return StandInServer.data(form);
        });
    }

    static JsonObject order(StandInServer server, String orderId) throws StandInServer.ApiError {
        JsonObject order = orderId == null ? null : server.state.orders.get(orderId);
        if (order == null) {
            throw new StandInServer.ApiError(404, "Order not found");
        }
        return order;
    }

    private static JsonObject body(StandInServer.Request request) {
        return State.json(request.body).getAsJsonObject();
    }
}
