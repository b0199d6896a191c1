/*
 * Builds the OrderView for a screen from fixed settings: each createLoader call makes a new
 * presenter for the stored view and key, choosing the type by the useCache flag.
 */
package app.presenter.provider;

import app.order.presenter.OrderPresenter;
import app.order.presenter.OrderView;
import app.client.android.core.order.loader.TaggedOrderPresenter;
import app.presenter.view.PresenterView;

public class ProviderSelector  {
    private PresenterView view;
    private final String key;
    private final String tag;
    private final boolean useCache;

    public ProviderSelector(PresenterView view, String key, String tag, boolean useCache) {
        this.view = view;
        this.key = key;
        this.tag = tag;
        this.useCache = useCache;
    }

    public OrderView createLoader() {
        if(useCache) {
            return new OrderPresenter(view, key);
        } else {
            // Only this branch uses the tag.
            return  new TaggedOrderPresenter(view,key,tag);
        }

    }



}
