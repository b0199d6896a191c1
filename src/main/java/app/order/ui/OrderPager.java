package app.order.ui;

/** The fragment holding the order screen's pages (the order, its gifts). */
public interface OrderPager {
    /** Clears what a page added to the title bar, before the shown page sets its title. */
    void refreshTitle();
}
