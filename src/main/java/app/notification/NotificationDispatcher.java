/*
 * Process-wide hub that delivers order-status payloads and refresh calls to registered objects.
 * Every registry holds WeakReferences, so registering an object does not keep it alive. Cleared
 * entries stay in their collections and are skipped when notified. The collections are plain
 * HashSet and HashMap.
 */
package app.notification;

import app.client.shared.core.data.push.payload.OrderStatusPayload;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NotificationDispatcher {
    public interface OrderStatusListener {
        void onOrderStatusChanged(OrderStatusPayload payload);
    }

    public interface Refreshable {
        void refresh();
    }

    /**
     * Created lazily on the first getInstance() call and kept for the life of the process.
     */
    private static NotificationDispatcher instance;

    /**
     * WeakReference does not override equals, so each add creates a separate entry, even for the
     * same object.
     */
    private Set<WeakReference<Refreshable>> refreshables = new HashSet<>();

    /**
     * One listener per order id: calling addKeyedListener again with the same id replaces the
     * earlier reference.
     */
    private Map<String, WeakReference<OrderStatusListener>> keyedListeners = new HashMap<>();
    private Set<WeakReference<OrderStatusListener>> listeners = new HashSet<>();

    private NotificationDispatcher() {

    }

    public static NotificationDispatcher getInstance() {
        if (instance == null) {
            instance = new NotificationDispatcher();
        }
        return instance;
    }

    public void notifyRefreshables() {
        for (WeakReference<Refreshable> ref : refreshables) {
            // Skips references already queued for clearing. get() may still return null, which the
            // next check handles.
            if (ref != null && !ref.isEnqueued()) {
                Refreshable r = ref.get();
                if (r != null) {
                    r.refresh();
                }
            }
        }
    }

    public void dispatchOrderStatus(OrderStatusPayload payload) {
        // The listener keyed to this order runs first, then every general listener. A listener
        // registered both ways is called twice.
        WeakReference<OrderStatusListener> keyedListenerRef = keyedListeners.get(payload.orderId);

        if (keyedListenerRef != null && !keyedListenerRef.isEnqueued()) {
            OrderStatusListener l = keyedListenerRef.get();
            if (l != null) {
                l.onOrderStatusChanged(payload);
            }
        }

        for (WeakReference<OrderStatusListener> ref : listeners) {
            if (ref != null && !ref.isEnqueued()) {
                OrderStatusListener l = ref.get();
                if (l != null) {
                    l.onOrderStatusChanged(payload);
                }
            }
        }
    }

    public void addRefreshable(Refreshable refreshable) {
        refreshables.add(new WeakReference<>(refreshable));
    }

    public void addKeyedListener(String orderId, OrderStatusListener listener) {
        keyedListeners.put(orderId, new WeakReference<>(listener));
    }

    public void addListener(OrderStatusListener listener) {
        // Because entries compare by reference identity, adding the same listener twice makes it
        // receive each payload twice.
        listeners.add(new WeakReference<>(listener));
    }
}
