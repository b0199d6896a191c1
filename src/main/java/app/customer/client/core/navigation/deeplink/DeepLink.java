package app.customer.client.core.navigation.deeplink;

/** A vendor link's two ids: the store's and, when the link has one, the second. */
public class DeepLink {
    public final String storeUuid;
    /**
     * Only the ids are held; nothing here checks their format.
     */
    public final String secondUuid;

    public DeepLink(String storeUuid, String secondUuid) {
        this.storeUuid = storeUuid;
        this.secondUuid = secondUuid;
    }
}
