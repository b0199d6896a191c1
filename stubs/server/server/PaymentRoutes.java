package server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment processors BCC KZ and Cardstream (billing services): their form pages,
 * served here under /api/BCC_KZ/Form and /api/CARDSTREAM/Form, take the card of a payment begun by
 * the API's Orders/TryPay. They answer unpaid unless a test sets {@link State#processorAccepts};
 * then the order is paid.
 */
final class PaymentRoutes {
    private PaymentRoutes() {
    }

    static void register(StandInServer server) {
        server.route("Orders/TryPay", request -> {
            JsonObject body = State.json(request.body).getAsJsonObject();
            JsonObject order = unpaid(server, body.get("orderId").getAsString());
            String processor = server.state.processors.get(order.getAsJsonObject("store").get("id").getAsString());
            String id = "payment-" + (server.state.payments.size() + 1);
            JsonObject payment = new JsonObject();
            payment.add("orderId", body.get("orderId"));
            payment.add("amount", body.get("amount"));
            payment.addProperty("processor", processor);
            server.state.payments.put(id, payment);
            Map<String, String> card = new HashMap<>();
            card.put("processorType", processor);
            card.put("formUrl", server.baseUrl() + "/" + processor + "/Form?paymentId=" + id);
            return StandInServer.data(card);
        });
        for (String processor : new String[]{"BCC_KZ", "CARDSTREAM"}) {
            server.route(processor + "/Form", request -> {
                JsonObject payment = server.state.payments.get(request.query.get("paymentId"));
                if (payment == null || !processor.equals(payment.get("processor").getAsString())) {
                    throw new StandInServer.ApiError(404, "No such payment");
                }
                JsonObject order = unpaid(server, payment.get("orderId").getAsString());
                payment.add("card", server.gson.toJsonTree(request.query));
                JsonObject answer = new JsonObject();
                if (server.state.processorAccepts) {
                    order.addProperty("paymentStatus", "PAID");
                    answer.addProperty("message", "Payment approved");
                } else {
                    answer.addProperty("message", "Payment declined: the order is not paid");
                }
                return answer;
            });
        }
    }

    private static JsonObject unpaid(StandInServer server, String orderId) throws StandInServer.ApiError {
        JsonObject order = OrderRoutes.order(server, orderId);
        if (!"UNPAID".equals(order.get("paymentStatus").getAsString())) {
            throw new StandInServer.ApiError(400, "This order is already paid");
        }
        return order;
    }
}
