package app.client.android.core.order.loader;

import app.order.model.Order;
import app.order.model.OrderSummary;
import app.order.presenter.OrderPresenter;
import app.presenter.view.PresenterView;

import com.mirotra.customer.core.common.application.Application;

import rx.Observable;

/**
 * The cart of the store named by the tag: the order draft held for that store, shown as an order
 * summary. Paying submits it to the server, then the new order opens.
 */
public class TaggedOrderPresenter extends OrderPresenter {

    private final String tag;
    private OrderSummary cart;

    public TaggedOrderPresenter(PresenterView view, String key, String tag) {
        super(view, key);
        this.tag = tag;
    }

    @Override
    public Observable<Order> loadOrderData() {
        // The draft is read afresh on each load, so cart changes made elsewhere show on the next
        // load.
        cart = new OrderSummary(Application.component().orderRepository().getDraft(tag));
        return Observable.<Order>just(cart);
    }

    @Override
    public void submitOrder() {
        // Submits the cart from the last load, so loadOrderData must have run first; before that,
        // cart is null.
        submitOrder(cart);
    }
}
