package app.client.core.shared.store.query;

/** What a store query selects by; {@link #selectorValue} is the server's name for it. */
public enum SelectorKind {
    POLYLINE("polyline"),
    TENANT_ALIAS("tenantAlias");

    /**
     * Sent as text, so it must match the server's spelling exactly.
     */
    public final String selectorValue;

    SelectorKind(String selectorValue) {
        this.selectorValue = selectorValue;
    }
}
