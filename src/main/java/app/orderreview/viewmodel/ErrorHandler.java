/*
 * An Rx function that passes each error, together with the stored source Observable, to
 * OrderViewModel.handleError and then returns that same source.
 */
package app.orderreview.viewmodel;

import rx.Observable;
import rx.functions.Func1;

public final class ErrorHandler implements Func1 {
    public final Observable source;

    public ErrorHandler(Observable source) {
        this.source = source;
    }

    @Override
    public final Object call(Object error) {
        OrderViewModel.handleError(source, (Throwable) error);
        return source;
    }
}
