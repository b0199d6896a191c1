/*
 * Declares no methods of its own, only a Listener through which the actions load tables, report a
 * chosen table or address, open a floor plan and repeat an order.
 */
package app.order.views;

import app.order.model.Order;
import app.store.model.Place;

import com.mirotra.customer.core.common.network.model.TableInfo;
import com.mirotra.customer.core.common.views.floorplan.FloorplanInfo;

import rx.Observable;

import java.util.List;

/** The order screen's actions. */
public interface OrderActionsView {
    interface Listener {
        Observable<List<Place>> loadTables();

        void onTableChosen(Place place);

        void showFloorplan(FloorplanInfo info, TableInfo tableInfo);

        void onAddressSelected(Place place);

        /** Opens a cart with the order's lines. */
        void repeatOrder(Order order);
    }
}
