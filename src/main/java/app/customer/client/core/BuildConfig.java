package app.customer.client.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean PRODUCTION = false;
    /** One of: global, india, partner, production, russia, shop, uk. */
    public static final String FLAVOR = "global";

    private BuildConfig() {
    }
}
