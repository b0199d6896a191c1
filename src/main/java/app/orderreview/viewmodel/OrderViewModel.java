package app.orderreview.viewmodel;

import app.client.core.shared.main.utils.Logger;

import rx.Observable;

/**
 * The order screen's loading: each load is logged as it starts, and a failed load is logged and
 * tried once more.
 */
public class OrderViewModel {
    private static final String TAG = "OrderViewModel";

    @SuppressWarnings("unchecked")
    public <T> Observable<T> load(Observable<T> source) {
        // defer builds the load on each subscription, so every subscriber starts its own; a
        // failure goes to ErrorHandler.
        return Observable.defer(new ValueCallable(source)).onErrorResumeNext(new ErrorHandler(source));
    }

    static void logLoadStart(Observable source) {
        Logger.debug(TAG, "loading");
    }

    static void handleError(Observable source, Throwable error) {
        Logger.log(error);
    }
}
