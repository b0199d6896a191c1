package app.order.model;

/** What the order screen loads: a placed {@link Order} or a cart ({@link OrderSummary}). */
public interface OrderItemChoice {
}
