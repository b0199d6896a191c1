package app.customer.mobile.core.delivery.model;

public class DeliveryZoneState {
}
