package app.client.customer.core.stores.filter;

/** The filter of the stores' services. */
public class StoreFilter extends ListFilter {
}
