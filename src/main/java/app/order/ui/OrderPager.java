package app.order.ui;

import rx.Observable;

/** The fragment holding the order screen's pages (the order, its gifts). */
public interface OrderPager {
    /** Clears what a page added to the title bar, before the shown page sets its title. */
    void refreshTitle();

    /** The screen's loading of its order, as the screen's view model runs it. */
    <T> Observable<T> load(Observable<T> loading);
}
