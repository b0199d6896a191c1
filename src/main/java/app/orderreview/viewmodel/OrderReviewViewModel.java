/*
 * Backs an order review screen. It reads the order id and an editable flag from saved state, loads
 * the order through the repository with an optional cache, and exposes the review's comment and
 * rating as LiveData. It also fetches the store's review questions pre-filled with earlier answers
 * and posts new reviews through the order service. loadOrder is the shared entry point: loadItems
 * chains on it, and comment and rating follow whatever order it last stored.
 */
package app.orderreview.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.common.api.ReviewResult;
import app.common.viewmodel.BaseViewModel;
import app.client.core.shared.main.utils.Logger;

import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.ItemRating;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.mirotra.customer.core.order.network.model.QuestionItem;
import com.mirotra.customer.core.order.network.response.QuestionList;

import rx.Observable;

import java.util.List;
import java.util.Objects;

public class OrderReviewViewModel extends BaseViewModel {

    private final static String TAG = "OrderReviewViewModel";

    /**
     * Starts empty; loadOrder fills it after a fetch, and comment and rating read from it.
     */
    private final MutableLiveData<OrderResponse> orderLiveData = new MutableLiveData<>(null);
    /**
     * Both mappings give null while no order is held or when the held order has no review.
     */
    public final LiveData<String> comment = Transformations.map(orderLiveData, data -> data == null || data.review == null ? null : data.review.comment);
    public final LiveData<Integer> rating = Transformations.map(orderLiveData, data -> data == null || data.review == null ? null : data.review.rating);

    public OrderReviewViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
    }

    public Observable<ReviewResult> postReview(AddReviewRequest addReviewRequest) {
        // Errors are logged here and still passed on to the subscriber.
        return getApp().getComponent().orderService().postReview(addReviewRequest).doOnError(Logger::log);
    }

    public Observable<OrderResponse> loadOrder(boolean trustCache) {
        final String orderId = getOrderId();
        // A missing or empty id fails at once with OrderNotFoundException, without any fetch.
        if (TextUtils.isEmpty(orderId)) {
            return Observable.error(new OrderNotFoundException());
        }
        final OrderResponse orderCache = orderLiveData.getValue();
        // With trustCache false, or nothing held yet, the repository is asked again. postValue
        // stores the result on the main thread later, so a loadOrder made right after may still
        // find no cached order.
        if (orderCache != null && trustCache) {
            return Observable.just(orderCache);
        } else {
            // The fetched order is stored as a side step, so later cached loads and the comment and
            // rating data see it.
            return getApp().getComponent().orderRepository().getOrder(orderId).doOnNext(orderLiveData::postValue);
        }
    }

    public String getOrderId() {
        // Null when the saved state has no order_id entry.
        return savedStateHandle.get("order_id");
    }

    public boolean isEditable() {
        final Boolean isEditable = savedStateHandle.get("is_editable");
        // A missing flag counts as not editable.
        return isEditable != null ? isEditable : false;
    }

    public Observable<List<QuestionItem>> loadItems(boolean trustCache) {
        // The questions come from the store and review form named in the loaded order, so the
        // cache rule of loadOrder applies here too.
        return loadOrder(trustCache)
                .flatMap(orderResponse ->
                        getApp().getComponent().orderService().getReviewQuestions(orderResponse.store.id, orderResponse.reviewFormId)
                                .map(items -> {
                                    QuestionList.Data response = items.data;
                                    // A null or empty question list is returned as it is, with no
                                    // answers copied.
                                    List<QuestionItem> questions = response.questions;
                                    // copy the answers already given in the order's review onto the questions
                                    if (questions != null && questions.size() > 0 && orderResponse.review != null && orderResponse.review.itemRatings != null) {
                                        // Every stored rating is checked against every question.
                                        // If two ratings share one question id, the answer of the
                                        // later one in the list is kept.
                                        for (QuestionItem question : questions) {
                                            for (ItemRating rating : orderResponse.review.itemRatings) {
                                                if (Objects.equals(question.id, rating.questionId)) {
                                                    question.answer = rating.answer;
                                                }
                                            }
                                        }
                                    }
                                    return questions;
                                })
                );
    }

    @Override
    protected String getTag() {
        // Returns the fixed tag declared at the top of the class.
        return TAG;
    }
}
