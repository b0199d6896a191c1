/*
 * Wraps an Observable as a Func0; each call logs a load start, then returns that same Observable.
 */
package app.orderreview.viewmodel;

import rx.Observable;
import rx.functions.Func0;

public final class ValueCallable implements Func0 {

    public final Observable value;

    public ValueCallable(Observable value) {
        this.value = value;
    }

    @Override
    public final Object call() {
         OrderViewModel.logLoadStart(this.value);
         return value;
    }

}
