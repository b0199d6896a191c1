/*
 * Builds a new Order from a server response by running update on it.
 */
package app.order.model;

import com.mirotra.customer.core.order.network.model.OrderResponse;

public class OrderMapper {
    public Order toOrder(OrderResponse response) {
        Order order = new Order();
        order.update(response);
        return order;
    }
}
