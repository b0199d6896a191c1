/*
 * Shows an order's review (its rating, the store's questions with their answers, and a comment)
 * and sends it when the view model says it is editable. initViews reads the activity-scoped view
 * model, binds the rating and comment LiveData, then loads the questions. showQuestions builds a
 * label and an answer field for each question and records the field in answers under the question
 * id. send reads those fields back in insertion order as ItemRatings, posts the review with the
 * rating and comment, and finishes the OrderReviewActivity on success.
 */
package app.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.client.core.shared.common.ui.BaseFragment;
import app.orderreview.viewmodel.OrderReviewViewModel;

import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.order.network.model.AddReviewRequest;
import com.mirotra.customer.core.order.network.model.ItemRating;
import com.mirotra.customer.core.order.network.model.QuestionItem;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The review of the activity's order: the rating, the store's questions with the answers given and
 * the comment. When editable, sending them finishes the activity with success; otherwise it only
 * shows them.
 */
public class OrderReviewFragment extends BaseFragment {

    private static final String TAG = "OrderReviewFragment";

    /**
     * Scoped to the activity rather than this fragment, so it outlives this fragment's view and is
     * shared with anything else in the same activity.
     */
    private OrderReviewViewModel viewModel;
    private RatingBar ratingBar;
    private EditText commentEdit;
    private LinearLayout questionsLayout;
    /** The answer field of each question, by the question's id. */
    private final Map<String, EditText> answers = new LinkedHashMap<>();

    public static Fragment newInstance() {
        Fragment fragment = new OrderReviewFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_review_f);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    protected void initViews(View view) {
        // The activity's view model: its saved state starts from the activity's extras.
        viewModel = new ViewModelProvider(requireActivity()).get(OrderReviewViewModel.class);
        ratingBar = view.findViewById(R.id.review_rating);
        commentEdit = view.findViewById(R.id.review_comment);
        questionsLayout = view.findViewById(R.id.review_questions);
        // In read-only mode the rating bar becomes a display-only indicator, the comment is
        // disabled and the send button is removed from the layout.
        ratingBar.setIsIndicator(!viewModel.isEditable());
        commentEdit.setEnabled(viewModel.isEditable());
        view.findViewById(R.id.review_send).setVisibility(viewModel.isEditable() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.review_send).setOnClickListener(v -> send());
        // A null rating shows as zero stars.
        viewModel.rating.observe(getViewLifecycleOwner(), rating -> ratingBar.setRating(rating != null ? rating : 0));
        viewModel.comment.observe(getViewLifecycleOwner(), commentEdit::setText);
        // A failed load shows NetworkErrors' description through showError, and no question fields
        // are built.
        addSubscription(viewModel.loadItems(true)
                .subscribe(this::showQuestions, error -> showError(NetworkErrors.describeError(error, this))));
    }

    private void showQuestions(List<QuestionItem> questions) {
        // Clearing both the views and the map keeps each question id tied to a field that is on
        // screen, even when the questions arrive again.
        questionsLayout.removeAllViews();
        answers.clear();
        for (QuestionItem question : questions) {
            TextView text = new TextView(getContext());
            text.setText(question.text);
            EditText answer = new EditText(getContext());
            answer.setText(question.answer);
            answer.setEnabled(viewModel.isEditable());
            questionsLayout.addView(text);
            questionsLayout.addView(answer);
            // A repeated question id replaces the earlier field in the map but keeps the first
            // position, so only the last field with that id is sent.
            answers.put(question.id, answer);
        }
    }

    private void send() {
        List<ItemRating> itemRatings = new ArrayList<>();
        for (Map.Entry<String, EditText> answer : answers.entrySet()) {
            // Answers are trimmed, and an empty field still sends an empty string rather than
            // being left out.
            itemRatings.add(new ItemRating(answer.getKey(), answer.getValue().getText().toString().trim()));
        }
        hideKeyboard();
        // The float rating is cast to int, which drops any fraction: 3.5 stars are sent as 3.
        addSubscription(viewModel.postReview(new AddReviewRequest(viewModel.getOrderId(), (int) ratingBar.getRating(),
                commentEdit.getText().toString().trim(), itemRatings))
                .subscribe(result -> ((OrderReviewActivity) requireActivity()).finishWithSuccess(),
                        error -> showError(NetworkErrors.describeError(error, this))));
    }
}
