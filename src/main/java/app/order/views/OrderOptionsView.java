package app.order.views;

import com.mirotra.customer.core.common.network.model.OrderOption;

import rx.Observable;

import java.util.List;

/** The order options of the order's store. */
public interface OrderOptionsView {
    interface Listener {
        void onOptionChosen(Listener option);

        /**
         * The options arrive as one list through an Observable.
         */
        Observable<List<OrderOption>> loadOptions();
    }
}
