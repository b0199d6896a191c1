package com.mirotra.customer.core.order.network;

import app.base.network.BaseResponse;

import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.OrderDraft;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.mirotra.customer.core.profile.network.ProfileRepository;

import rx.Observable;
import rx.Single;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Orders from the server, and the order draft held for each store (its cart). */
public class OrderRepository {
    private final OrderService orderService;
    private final ProfileRepository profileRepository;
    private final Map<String, OrderDraft> drafts = new HashMap<>();

    public OrderRepository(OrderService orderService, ProfileRepository profileRepository) {
        this.orderService = orderService;
        this.profileRepository = profileRepository;
    }

    public Observable<OrderResponse> getOrder(String orderId) {
        return profileRepository.getOrder(orderId).toObservable();
    }

    public Observable<BaseResponse> rateOrder(String orderId, Integer rating) {
        return orderService.addReview(new AddReviewRequest(orderId, rating)).toObservable();
    }

    /** Holds the draft as its store's cart. */
    public void saveOrder(OrderDraft draft) {
        drafts.put(draft.store.id, draft);
    }

    public OrderDraft getDraft(String storeId) {
        return drafts.get(storeId);
    }

    /** Cancels the order on the server, then drops the copy held of it. */
    public Single<BaseResponse> removeOrder(String orderId) {
        return orderService.cancelOrder(orderId).toSingle().doOnSuccess(response -> {
            for (Iterator<OrderDraft> it = drafts.values().iterator(); it.hasNext(); ) {
                if (orderId.equals(it.next().orderId)) {
                    it.remove();
                }
            }
        });
    }
}
