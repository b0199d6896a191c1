/*
 * Exercises OrderActivity end to end with Robolectric: order details, which buttons each order
 * offers, cancelling, rating, a pushed status change, repeating an order into a cart and paying
 * it, choosing gifts, the error screen and the history list. setUp gets the server and signs in
 * before each test. Tests then read and change server.state directly, both to set up cases and to
 * check what the activity sent. The open helpers build the activity and wait for either the
 * content or the error layout. The row helper lays out a RecyclerView so that its view holders
 * exist before a row is read.
 */
package com.mirotra.customer.core.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;

import app.client.core.shared.main.utils.OrderIntentFactory;
import app.client.shared.core.data.push.payload.OrderStatusPayload;
import app.model.NavDrawerSection;
import app.notification.NotificationDispatcher;
import app.order.model.OrderSummary;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * Kept so that tests can edit server.state before a step and inspect the orders and reviews
     * the activity wrote.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        AuthSession.setAuthToken("token-1");
    }

    private static OrderActivity open(Intent intent) {
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        // Either layout counts as loaded, so one helper serves both known and unknown orders, and
        // callers check which one appeared.
        TestSupport.idleUntil(() -> shown(activity, R.id.content_ui) || shown(activity, R.id.error_ui));
        return activity;
    }

    private static OrderActivity open(String orderId, long number) {
        // orderId and number are expected to match an order in server.state for the content layout
        // to show; an unknown id such as order-9 gives the error layout.
        return open(OrderIntentFactory.createOrderIntent(RuntimeEnvironment.getApplication(), orderId, null, number, true));
    }

    /**
     * A view that is missing from the current layout counts as not shown instead of throwing.
     */
    private static boolean shown(OrderActivity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static String text(OrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is first measured and laid
     * out at a fixed 480 by 1600 pixels. Without this, findViewHolderForAdapterPosition returns
     * null and reading itemView throws. A position that does not fit in that area also yields
     * null.
     */
    private static View row(OrderActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * In these tests position 0 of the items list holds the status, rating and gifts controls, and
     * item lines start at position 1.
     */
    private static String info(OrderActivity activity) {
        return ((TextView) row(activity, R.id.orderItemsList, 0).findViewById(R.id.order_status)).getText().toString();
    }

    @Test
    public void detailsOfAClosedPaidOrder() {
        OrderActivity activity = open("order-2", 1002);
        assertEquals("Order #1002", activity.getTitle().toString());
        assertEquals("Status: Closed", info(activity));
        assertEquals("1 × Pizza  9.00", ((TextView) row(activity, R.id.orderItemsList, 1)).getText().toString());
        assertEquals("Leave a review", text(activity, R.id.payButton));
        assertTrue(shown(activity, R.id.repeat_order_button));
        assertFalse(shown(activity, R.id.cancelButton));
        // FIND_VIEWS_WITH_TEXT matches views whose text contains "Paid" without regard to case, so
        // exactly one match means the toolbar holds a single such label.
        ArrayList<View> paid = new ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(paid, "Paid", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, paid.size());
        // 1 × 9.00 + 1 × 5.50
        assertEquals("Total 14.50 EUR", ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle().toString());
    }

    @Test
    public void buttonRulesAndPayButtonState() {
        // order-1 offers Pay and Cancel but not Repeat.
        OrderActivity payable = open("order-1", 1001);
        assertEquals("Pay", text(payable, R.id.payButton));
        assertTrue(shown(payable, R.id.cancelButton));
        assertFalse(shown(payable, R.id.repeat_order_button));
        // order-3 hides Pay but still offers Cancel.
        OrderActivity cancellableStore = open("order-3", 1003);
        assertFalse(shown(cancellableStore, R.id.payButton));
        assertTrue(shown(cancellableStore, R.id.cancelButton));

        // An OrderSummary built from null gives a disabled pay state with the label "Nothing to
        // pay".
        OrderSummary.PayButtonState empty = new OrderSummary(null).getPayButtonState();
        assertFalse(empty.isEnabled);
        assertEquals("Nothing to pay", empty.getButtonLabel(payable, new OrderSummary(null)).toString());
    }

    @Test
    public void cancelAfterConfirmingThenRateAnOrder() {
        OrderActivity activity = open("order-1", 1001);
        // Cancel first asks for confirmation. Pressing the latest dialog's positive button
        // confirms it, and the activity finishing marks the cancel as done, after which the
        // server's order status must be VOID.
        activity.findViewById(R.id.cancelButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(activity::isFinishing);
        assertEquals("VOID", server.state.orders.get("order-1").get("status").getAsString());

        OrderActivity closed = open("order-2", 1002);
        ((RatingBar) row(closed, R.id.orderItemsList, 0).findViewById(R.id.order_rating)).setRating(4);
        TestSupport.idleUntil(() -> info(closed).endsWith("Your rating: 4 of 5"));
        assertEquals(4, server.state.orders.get("order-2").getAsJsonObject("review").get("rating").getAsInt());
    }

    @Test
    public void statusPushReloadsTheOpenOrder() {
        OrderActivity activity = open("order-1", 1001);
        // The server's copy changes before the push, so the activity can only show Closed if
        // dispatchOrderStatus makes it fetch the order again; orderId is the only field set in the
        // payload.
        server.state.orders.get("order-1").addProperty("status", "CLOSED");
        OrderStatusPayload payload = new OrderStatusPayload();
        payload.orderId = "order-1";
        NotificationDispatcher.getInstance().dispatchOrderStatus(payload);
        TestSupport.idleUntil(() -> info(activity).equals("Status: Closed"));
    }

    @Test
    public void repeatOpensTheCartAndPayingSubmitsIt() {
        OrderActivity order = open("order-2", 1002);
        // The cart is started asynchronously, so the test waits until an intent is recorded and
        // then expects orderViewType 1 on it.
        order.findViewById(R.id.repeat_order_button).performClick();
        TestSupport.idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent cartIntent = shadowOf(order).getNextStartedActivity();
        assertEquals(1, cartIntent.getIntExtra("orderViewType", 0));

        OrderActivity cart = open(cartIntent);
        assertEquals("1 × Salad  5.50", ((TextView) row(cart, R.id.orderItemsList, 1)).getText().toString());
        Button pay = cart.findViewById(R.id.payButton);
        assertTrue(pay.isEnabled());
        // 14.50 is order-2's total of 9.00 plus 5.50, carried into the cart.
        assertEquals("Pay 14.50 EUR", pay.getText().toString());
        pay.performClick();
        TestSupport.idleUntil(cart::isFinishing);
        // Paying finishes the cart and starts a screen whose intent carries the new order's id;
        // that id is looked up in server.state, where the order must be NEW with both lines.
        Intent placed = shadowOf(cart).getNextStartedActivity();
        JsonObject placedOrder = server.state.orders.get(placed.getStringExtra("order_id"));
        assertEquals("NEW", placedOrder.get("status").getAsString());
        assertEquals(2, placedOrder.getAsJsonArray("lines").size());
    }

    @Test
    public void giftsLoadAndTheChoiceReachesTheOrder() {
        OrderActivity activity = open("order-1", 1001);
        // The gifts control on row 0 opens the free-items picker.
        row(activity, R.id.orderItemsList, 0).findViewById(R.id.order_gifts).performClick();
        TestSupport.idleUntil(() -> shown(activity, R.id.free_items_recycler_view));
        Button accept = activity.findViewById(R.id.accept_free_choose_button);
        // Accept stays disabled until a gift is selected. Clicking the same row twice selects it
        // and then clears it, so in the end only row 1 is chosen.
        assertFalse(accept.isEnabled());
        View cookie = row(activity, R.id.free_items_recycler_view, 0);
        cookie.performClick();
        assertTrue(accept.isEnabled());
        cookie.performClick();
        assertFalse(accept.isEnabled());
        row(activity, R.id.free_items_recycler_view, 1).performClick();
        accept.performClick();
        // freeItemChoices appears on the server's order only after Accept, and its first entry
        // must be row 1's item with its group.
        TestSupport.idleUntil(() -> server.state.orders.get("order-1").has("freeItemChoices"));
        JsonObject choice = server.state.orders.get("order-1").getAsJsonArray("freeItemChoices").get(0).getAsJsonObject();
        assertEquals("ice-cream", choice.get("itemId").getAsString());
        assertEquals("dessert", choice.get("groupId").getAsString());
        assertTrue(shown(activity, R.id.orderItemsList));

        // Clears the log so that only errors logged from this point on are counted.
        ShadowLog.clear();
        // A separate controller for the same intent lets the test drive pause, stop and destroy
        // itself.
        ActivityController<OrderActivity> left = Robolectric.buildActivity(OrderActivity.class, activity.getIntent()).setup();
        TestSupport.idleUntil(() -> shown(left.get(), R.id.content_ui));
        synchronized (server) { // the stand-in answers once the lock is let go, after the order is left
            // The gifts request is sent and the activity is destroyed while the lock is held, so
            // the answer can only arrive after the screen is gone.
            row(left.get(), R.id.orderItemsList, 0).findViewById(R.id.order_gifts).performClick();
            TestSupport.idle();
            left.pause().stop().destroy();
        }
        TestSupport.idleUntilAnswered();
        assertTrue(ShadowLog.getLogsForTag("App").stream().noneMatch(log -> log.type == Log.ERROR)); // the answer reached no screen
    }

    @Test
    public void unknownOrderShowsTheServersMessageAndRetryLoadsIt() {
        OrderActivity activity = open("order-9", 1009);
        assertTrue(shown(activity, R.id.error_ui));
        assertEquals("Order not found", text(activity, R.id.error_label));
        // Adding order-9 after the failed load lets the retry find it; the content layout
        // appearing shows that Try again fetched the order again.
        server.state.addOrder("store-1", "{orderId:'order-9',number:1009,status:'NEW',paymentStatus:'UNPAID',paymentInfo:{online:true},lines:[]}");
        activity.findViewById(R.id.try_again_button).performClick();
        TestSupport.idleUntil(() -> shown(activity, R.id.content_ui));
    }

    @Test
    public void historyListsTheOrdersAndOpensOne() {
        // The adapter is set only once the orders have arrived, so the wait is on the adapter
        // rather than on a count.
        ListView list = TestSupport.launch(NavDrawerSection.HISTORY).findViewById(R.id.history_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("#1001 · Oxford Street · New", list.getAdapter().getItem(0));
        // Position 1 opens the second order; the started intent is read from the application's
        // shadow because the launched activity is not held in a variable here.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("order-2", intent.getStringExtra("order_id"));
        assertEquals(1002, intent.getLongExtra("order_number", -1));
    }
}
