/*
 * Enumerates the main-screen sections, each pairing a numeric id with a title string resource;
 * fromNavDrawerId maps an id back to its section.
 */
package app.model;

import com.yumasoft.ypos.mulholland.customer.R;

/**
 * The sections of the main screen. {@link #navDrawerId} is what the "extra_show_profile" extra
 * carries to open one.
 */
public enum NavDrawerSection {
    STORES(1, R.string.nav_stores),
    QR_SCANNER(2, R.string.nav_qr_scanner),
    DELIVERY_ZONES(3, R.string.navDrawer_delivery_zones),
    NEWS(4, R.string.nav_news),
    HISTORY(5, R.string.nav_history),
    MESSAGES(6, R.string.nav_messages),
    PROFILE(7, R.string.nav_profile),
    REGIONS(8, R.string.regions_title);

    public final int navDrawerId;
    public final int titleRes;

    NavDrawerSection(int navDrawerId, int titleRes) {
        this.navDrawerId = navDrawerId;
        this.titleRes = titleRes;
    }

    /**
     * Linear search over values(); an id outside 1 to 8 returns null, which callers have to
     * handle.
     */
    public static NavDrawerSection fromNavDrawerId(int navDrawerId) {
        for (NavDrawerSection section : values()) {
            if (section.navDrawerId == navDrawerId) {
                return section;
            }
        }
        return null;
    }
}
