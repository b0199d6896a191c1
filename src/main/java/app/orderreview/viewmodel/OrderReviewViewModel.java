package app.orderreview.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.r;
import androidx.lifecycle.w;
import androidx.lifecycle.y;

import app.common.api.ReviewResult;
import app.common.viewmodel.BaseViewModel;
import app.shared.util.Logger;

import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.ItemRating;
import com.mirotra.customer.core.order.network.model.OrderResponse;
import com.mirotra.customer.core.order.network.model.QuestionItem;
import com.mirotra.customer.core.order.network.response.QuestionList;

import i.i_2;

import java.util.List;
import java.util.Objects;

/**
 * Exposes the loaded order and the comment and rating of its review to the review screen; the
 * order id and edit flag come from the saved state.
 */
public class OrderReviewViewModel extends BaseViewModel {

    private final static String TAG = "OrderReviewViewModel";

    /**
     * Starts empty; loadOrder fills it after a fetch, and label and count read from it.
     */
    private final r<OrderResponse> orderLiveData = new r<>(null);
    /**
     * Null until an order with a review has been loaded, so observers must accept null.
     */
    public final LiveData<String> label = y.b(orderLiveData, data -> data == null || data.review == null ? null : data.review.comment);
    public final LiveData<Integer> count = y.b(orderLiveData, data -> data == null || data.review == null ? null : data.review.rating);

    public OrderReviewViewModel(Application application, w savedStateHandle) {
        super(application, savedStateHandle);
    }

    public i_2<ReviewResult> postReview(AddReviewRequest addReviewRequest) {
        return getApp().getComponent().orderService().postReview(addReviewRequest).g(Logger::log);
    }

    /**
     * With trustCache set, an order already held is returned without a request; otherwise it is
     * fetched and stored in orderLiveData.
     */
    public i_2<OrderResponse> loadOrder(boolean trustCache) {
        final String order_id = getOrderId();
        // A missing or empty order id fails the stream with OrderNotFoundException instead of
        // sending a request.
        if (TextUtils.isEmpty(order_id)) {
            return i_2.k(new OrderNotFoundException());
        }
        final OrderResponse orderCache = orderLiveData.e();
        if (orderCache != null && trustCache) {
            return i_2.n(orderCache);
        } else {
            // The fetched order is stored as a side step, so later cached loads and the label and
            // count data see it.
            return getApp().getComponent().orderRepository().getOrder(order_id).i(orderLiveData::n);
        }
    }

    public String getOrderId() {
        return (String) savedStateHandle.b("order_id");
    }

    public boolean isEditable() {
        final Boolean isEditable = (Boolean) savedStateHandle.b("is_editable");
        // An absent flag counts as not editable.
        return isEditable != null ? (boolean) isEditable : false;
    }

    /**
     * Loads the order, then its store's review questions, with each question carrying the answer
     * already recorded for it.
     */
    public i_2<List<QuestionItem>> loadItems(boolean trustCache) {
        return loadOrder(trustCache)
                .l(orderResponse ->
                        getApp().getComponent().orderService().getReviewQuestions(orderResponse.store.id, orderResponse.reviewFormId)
                                .o(items -> {
                                    QuestionList.Data response = (QuestionList.Data) items.data;
                                    List<QuestionItem> questions = response.questions;
                                    // copy the answers already given in the order's review onto the questions
                                    if (questions != null && questions.size() > 0 && orderResponse.review != null && orderResponse.review.itemRatings != null) {
                                        for (QuestionItem question : questions) {
                                            for (ItemRating rating : orderResponse.review.itemRatings) {
                                                // Objects.equals allows null ids. If several ratings
                                                // share a question id, the last one in the list
                                                // wins.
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
        return TAG;
    }
}
