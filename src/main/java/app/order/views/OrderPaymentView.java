package app.order.views;

import app.model.AddressModel;

import rx.Observable;

/** The order screen's payment part. */
public interface OrderPaymentView {
    interface Listener {
        /**
         * Discounts are passed as AddressModel values, both when loaded and when applied.
         */
        void onDiscountApplied(AddressModel promoCode);

        Observable<AddressModel> loadDiscounts();

        /** Pays: submits the order shown. */
        void submitOrder();
    }
}
