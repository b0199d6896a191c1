package app.order.views;

/** A screen showing an order's details. */
public interface OrderDetailsView {
}
