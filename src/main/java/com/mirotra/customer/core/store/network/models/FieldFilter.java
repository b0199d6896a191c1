package com.mirotra.customer.core.store.network.models;

/** A store query's condition on one field of the stores. */
public class FieldFilter extends Filter {
    public final String value;
    public final String field;
    public final Operator operator;
    public final Conjunction conjunction;

    /**
     * The value comes first and the field second, unlike the reading order "field operator value".
     */
    public FieldFilter(String value, String field, Operator operator, Conjunction conjunction) {
        this.value = value;
        this.field = field;
        this.operator = operator;
        this.conjunction = conjunction;
    }
}
