/*
 * Tests OrderReviewActivity: reaching it from a closed order's button, sending a rating with an
 * answer and a comment, seeing them loaded again, and the error dialogs for a missing order and
 * for a missing rating. The review helper builds the activity and waits until there are four
 * question views or until any dialog exists, so one helper covers both success and error paths.
 * shownError reads the message of the latest dialog. Results are checked both on screen and in
 * server.state.
 */
package com.mirotra.customer.core.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.client.core.shared.main.utils.OrderIntentFactory;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderReviewActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        AuthSession.setAuthToken("token-1");
    }

    private static OrderReviewActivity review(Intent intent) {
        OrderReviewActivity activity = Robolectric.buildActivity(OrderReviewActivity.class, intent).setup().get();
        // Four children is what order-2 produces here; in the error cases the dialog check ends
        // the wait instead.
        TestSupport.idleUntil(() -> questions(activity).getChildCount() == 4 || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    private static LinearLayout questions(Activity activity) {
        return activity.findViewById(R.id.review_questions);
    }

    private static String shownError() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads whichever dialog was shown last, so until a new dialog appears it still returns
        // the earlier dialog's text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void leaveAReviewFromTheOrderAndSeeItAgain() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, OrderIntentFactory.createOrderIntent(
                RuntimeEnvironment.getApplication(), "order-2", null, 1002, true)).setup().get();
        TestSupport.idleUntil(() -> order.findViewById(R.id.payButton).isShown());
        // For a closed order the pay button is the review button, so the click starts
        // OrderReviewActivity with the order's id.
        order.findViewById(R.id.payButton).performClick();
        Intent intent = shadowOf(order).getNextStartedActivity();
        assertEquals("order-2", intent.getStringExtra("order_id"));

        OrderReviewActivity activity = review(intent);
        // Child 0 is a question label and child 1 is the answer field under it.
        assertEquals("How was the food?", ((TextView) questions(activity).getChildAt(0)).getText().toString());
        ((RatingBar) activity.findViewById(R.id.review_rating)).setRating(4);
        ((EditText) questions(activity).getChildAt(1)).setText("Hot and tasty");
        ((EditText) activity.findViewById(R.id.review_comment)).setText("Thanks");
        activity.findViewById(R.id.review_send).performClick();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject held = server.state.orders.get("order-2").getAsJsonObject("review");
        assertEquals(4, held.get("rating").getAsInt());
        assertEquals("Thanks", held.get("comment").getAsString());
        // The first item rating carries questionId "food", which ties the typed answer to that
        // question.
        assertEquals("food", held.getAsJsonArray("itemRatings").get(0).getAsJsonObject().get("questionId").getAsString());

        // Opening the same intent again is expected to fill in the saved rating, answer and
        // comment; the extra idle gives those fields time to be filled after the questions appear.
        OrderReviewActivity again = review(intent);
        TestSupport.idle();
        assertEquals(4, (int) ((RatingBar) again.findViewById(R.id.review_rating)).getRating());
        assertEquals("Hot and tasty", ((EditText) questions(again).getChildAt(1)).getText().toString());
        assertEquals("Thanks", ((EditText) again.findViewById(R.id.review_comment)).getText().toString());
    }

    @Test
    public void missingOrderAndRefusedReviewShowTheError() {
        // An empty order_id is expected to give the not-found dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderReviewActivity.class)
                .putExtra("order_id", "").putExtra("is_editable", true);
        review(intent);
        assertEquals("This order could not be found.", shownError());

        // putExtra changes the same Intent object, so from here on order_id is order-2.
        OrderReviewActivity activity = review(intent.putExtra("order_id", "order-2"));
        activity.findViewById(R.id.review_send).performClick();
        // The wait requires a showing dialog whose text starts with "Choose", because until the
        // new one appears getLatestDialog still returns the earlier not-found dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && shownError().startsWith("Choose"));
        assertEquals("Choose a rating from 1 to 5", shownError());
        // A refused send keeps the screen open and stores no review on the order.
        assertFalse(activity.isFinishing());
        assertFalse(server.state.orders.get("order-2").has("review"));
    }
}
