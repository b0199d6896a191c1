package app.order.model;

import android.content.Context;

import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderLine;
import com.yumasoft.ypos.mulholland.customer.R;

import java.math.BigDecimal;

/** A cart: the lines of an order draft not placed yet, and what its pay button offers. */
public class OrderSummary extends Order {

    /**
     * A null draft leaves every field null; the total is then zero and the button EMPTY.
     */
    public OrderSummary(OrderDraft draft) {
        if (draft != null) {
            take(draft);
        }
    }

    public BigDecimal getTotal() {
        BigDecimal total = BigDecimal.ZERO;
        if (lines != null) {
            for (OrderLine line : lines) {
                // Each line adds price times quantity: 2.50 × 3 adds 7.50.
                total = total.add(line.price.multiply(BigDecimal.valueOf(line.quantity)));
            }
        }
        return total;
    }

    /** Nothing to pay (no lines, or none with a price) keeps the button disabled. */
    public PayButtonState getPayButtonState() {
        // Only a positive total enables the button; zero or a negative total gives EMPTY.
        return getTotal().signum() > 0 ? PayButtonState.READY : PayButtonState.EMPTY;
    }

    public enum PayButtonState {
        EMPTY(false), READY(true);

        public final boolean isEnabled;

        PayButtonState(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public CharSequence getButtonLabel(Context context, OrderSummary order) {
            // The READY label needs the order's store with its settings for the currency.
            return isEnabled
                    ? context.getString(R.string.pay_total, order.getTotal().toPlainString(), order.store.settings.currency)
                    : context.getString(R.string.cart_empty);
        }
    }
}
