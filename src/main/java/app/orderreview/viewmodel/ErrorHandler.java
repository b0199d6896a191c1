package app.orderreview.viewmodel;

import i.i_2;
import i.n.g_2;

/**
 * Passes each error to OrderViewModel.handleError and returns the stream it was built with.
 */
public final class ErrorHandler implements g_2 {
    public final i_2 source;

    public ErrorHandler(i_2 source) {
        this.source = source;
    }

    @Override
    public final Object a(Object error) {
        i_2 source = this.source;
        // Only Throwable errors are expected here; any other object fails the cast.
        OrderViewModel.handleError(source, (Throwable) error);
        return source;
    }
}
