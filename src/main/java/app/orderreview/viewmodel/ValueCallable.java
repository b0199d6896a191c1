package app.orderreview.viewmodel;

import i.i_2;
import i.n.f_2;

/**
 * Wraps a value so that calling it first runs a view model step on it, then returns it.
 */
public final class ValueCallable implements f_2 {

    public final i_2 value;

    public ValueCallable(i_2 value) {
        this.value = value;
    }

    @Override
    public final Object call() {
         // Runs before the return, so the step always happens first.
         OrderViewModel.access$2900(this.value);
         return value;
    }

}
