/*
 * Holds an order as the screen shows it, copied from server models. take copies the cart-level
 * fields from a draft. update calls take with the response itself, so an OrderResponse is also an
 * OrderDraft, and then adds the placed order's number, date, payment info, rating and a bill built
 * as an OrderSummary of the same response. The status checks decide whether paying, cancelling and
 * reviewing are offered.
 */
package app.order.model;

import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderLine;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.mirotra.customer.core.store.network.model.Store;

import java.util.Date;
import java.util.List;

/** An order as the order screen shows it, taken from the server's answer. */
public class Order implements OrderItemChoice {
    public Integer number;
    public Date date;
    public OrderDraft.OrderStatus status;
    public OrderDraft.PaymentStatus paymentStatus;
    public OrderResponse.PaymentInfo paymentInfo;
    public Store store;
    public String note;
    public List<OrderLine> lines;
    public Integer rating;
    public OrderDraft cart;
    public OrderSummary bill;

    /** New and not paid yet. */
    public boolean isPayable() {
        return status == OrderDraft.OrderStatus.NEW && paymentStatus == OrderDraft.PaymentStatus.UNPAID;
    }

    public boolean canBeCancelled() {
        // Cancelling is allowed in exactly the paying state: NEW and UNPAID.
        return isPayable();
    }

    public String getCancellation() {
        // Needs take or update to have run first, since cart stays null until then.
        return cart.getId();
    }

    public boolean canLeaveReview() {
        return status == OrderDraft.OrderStatus.CLOSED;
    }

    public void update(OrderResponse response) {
        take(response);
        number = response.number;
        date = response.date;
        paymentInfo = response.paymentInfo;
        // An order without a review gets a null rating, not zero.
        rating = response.review != null ? response.review.rating : null;
        bill = new OrderSummary(response);
    }

    void take(OrderDraft draft) {
        cart = draft;
        store = draft.store;
        note = draft.note;
        lines = draft.lines;
        status = draft.status;
        paymentStatus = draft.paymentStatus;
    }
}
