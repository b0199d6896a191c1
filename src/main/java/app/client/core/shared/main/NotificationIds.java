package app.client.core.shared.main;

/** Request codes the app's screens share. */
public final class NotificationIds {
    /**
     * The two values differ, so the results of the two requests can be told apart.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 101;
    public static final int ORDER_REVIEW_REQUEST_CODE = 4;

    private NotificationIds() {
    }
}
