package app.client.customer.core.promo.filter;

import app.client.customer.core.stores.filter.ListFilter;

/** The filter of the stores' promotions. */
public class PromoFilter extends ListFilter {
}
