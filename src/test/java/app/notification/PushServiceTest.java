/*
 * Robolectric tests that hand PushService data messages of each push type and check the
 * notification it posts: its channel, title and text, and the intents a tap starts. Each test runs
 * against the test server (StandInServer) with a user token set in setUp and cleared afterwards.
 * push() cancels earlier notifications before delivering, so it returns only the new one, or null
 * when nothing is posted. Payloads use single quotes and unquoted keys, and the truncated ones
 * check the fallback texts.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.client.core.shared.main.utils.OrderIntentFactory;
import app.model.NavDrawerSection;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Posted notifications are looked up on this manager's shadow.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Each test runs signed in, against the test server, whose state a test can change.
        server = TestSupport.server();
        AuthSession.setAuthToken("user-token");
    }

    @After
    public void signOut() {
        // Clears the token so the signed-in state does not carry into the next test.
        AuthSession.setAuthToken(null);
    }

    /** Hands the push to the receiver as the transport does; the notification it posted, or null. */
    private Notification push(String type, String payload) {
        // Cancelled first, so the result is this push's notification and not one left by an
        // earlier push.
        manager.cancelAll();
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("payload", payload);
        // The service is created through Robolectric and handed the same type and payload map that
        // a data message carries.
        Robolectric.setupService(PushService.class).onMessageReceived(data);
        // Only the first posted notification is returned; a push that posts nothing returns null.
        return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE);
    }

    private static String text(Notification n) {
        return n.extras.getString(Notification.EXTRA_TEXT);
    }

    private static Intent tap(Notification n) {
        // The intent saved in the notification's content PendingIntent, which a tap would send.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void orderStatusOpensTheOrderOverHistoryAndReloadsItsScreen() {
        // The order screen is opened first, so the push can be shown to reload it.
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderIntentFactory.createOrderIntent(app, "order-1", null, 1001, true)).setup().get();
        // Waits until the order has loaded, which the visible cancel button shows.
        TestSupport.idleUntil(() -> order.findViewById(R.id.cancelButton).isShown());
        // The server's copy now reads CLOSED, so a reload will show the new status.
        server.state.orders.get("order-1").addProperty("status", "CLOSED");

        // Type 8 is an order status push.
        Notification n = push("8", "{orderId:'order-1',orderNumber:1001,orderStatus:'CLOSED',comment:'Enjoy'}");
        // The notification goes to channel "chid", which must also exist on the manager.
        assertEquals("chid", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("chid"));
        assertEquals("Order #1001", title(n));
        // The text joins the readable status and the comment, giving "Status: Closed. Enjoy".
        assertEquals("Status: Closed. Enjoy", text(n));
        // A tap starts a stack, with the main screen at index 0 beneath the order at index 1.
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals("order-1", stack[1].getStringExtra("order_id"));
        assertEquals(OrderActivity.class.getName(), stack[1].getComponent().getClassName());
        // Opening the bottom intent shows the History section.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, stack[0]).setup().get();
        assertEquals("History", main.getTitle().toString());
        RecyclerView list = order.findViewById(R.id.orderItemsList);
        // The list is measured and laid out by hand at 480 by 1600 pixels on each check so that
        // its first row exists; the check passes once the open order screen shows the reloaded
        // status.
        TestSupport.idleUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            return "Status: Closed".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText());
        });
    }

    @Test
    public void refundShowsThePaymentStatusAndOpensItsOwnOrder() {
        // A push for order-1 comes first, so the assertions show that the later notification's tap
        // opens order-2 and not the earlier order.
        push("10", "{orderId:'order-1',orderNumber:1001,paymentStatus:'PAID'}");
        Notification n = push("10", "{orderId:'order-2',orderNumber:1002,paymentStatus:'REFUNDED',comment:'Sorry'}");
        // Type 10 names the payment in the title and puts the readable payment status and the
        // comment in the text.
        assertEquals("Order #1002: payment", title(n));
        assertEquals("Payment: Refunded. Sorry", text(n));
        assertEquals("order-2", shadowOf(n.contentIntent).getSavedIntents()[1].getStringExtra("order_id"));
    }

    @Test
    public void mobilePaymentOpensThePaymentScreenAndPostsNothing() {
        // Type 9 posts no notification and starts the payment screen directly; its orderNumber
        // arrives here as a string.
        assertNull(push("9", "{orderId:'order-1',orderNumber:'1001'}"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen is built from the started intent, and its header formats the number as "Order
        // #1001".
        MobilePaymentActivity payment = Robolectric.buildActivity(MobilePaymentActivity.class, intent).setup().get();
        assertEquals("order-1", intent.getStringExtra("order_id"));
        assertEquals("Order #1001", ((TextView) payment.findViewById(R.id.payment_orderNumber)).getText().toString());
    }

    @Test
    public void systemPromoAndInformativeOpenTheMessages() {
        Notification n = null;
        // Types 4, 5 and 6 take their title and text straight from the payload; n keeps the
        // notification of the last one.
        for (String type : new String[]{"4", "5", "6"}) {
            n = push(type, "{title:'Hi " + type + "',message:'Body " + type + "'}");
            assertEquals("Hi " + type, title(n));
            assertEquals("Body " + type, text(n));
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The tap intent is delivered to a running MainActivity, which switches to the Messages
        // section.
        main.newIntent(tap(n));
        assertEquals("Messages", main.get().getTitle().toString());
    }

    @Test
    public void pointsInTheTextOrTitleAloneOnBadJson() {
        // Type 13 builds its text from the points count.
        assertEquals("You have earned 50 points.", text(push("13", "{points:50}")));
        // Truncated JSON still posts a notification, with the fixed title and empty text.
        Notification bad = push("13", "{points:");
        assertEquals("Points earned", title(bad));
        assertEquals("", text(bad));
    }

    @Test
    public void orderReviewOpensTheReviewOrPostsBlanks() {
        // Type 14 names the store in the text, and a tap opens the review of the order.
        Notification n = push("14", "{name:'Oxford Street',orderId:'order-2'}");
        assertEquals("Rate your order at Oxford Street.", text(n));
        OrderReviewActivity review = Robolectric.buildActivity(OrderReviewActivity.class, tap(n)).setup().get();
        // Waits until the review form shows four question views, as fetched from the test server.
        TestSupport.idleUntil(() -> ((LinearLayout) review.findViewById(R.id.review_questions)).getChildCount() == 4);

        // With an unparseable payload the store name and order id fall back to empty strings, and
        // the review still opens as editable.
        Notification bad = push("14", "{name:");
        assertEquals("Rate your order at .", text(bad));
        assertEquals("", tap(bad).getStringExtra("order_id"));
        assertTrue(tap(bad).getBooleanExtra("is_editable", false));
    }

    @Test
    public void promoCodeShowsTheFirstCodeWithOrWithoutDays() {
        // The points notification is kept so that where its tap leads can be compared with the
        // promo's.
        Notification points = push("13", "{points:50}");
        // Only the first code is shown, and with days it reads "valid for 7 days"; the second code
        // is ignored.
        Notification promo = push("15", "{promoCodes:[{code:'COFFEE',days:7},{code:'TEA'}]}");
        assertEquals("Promo code COFFEE, valid for 7 days.", text(promo));
        // The extra holds a nav drawer section id: a promo opens Messages, while points open
        // History.
        assertEquals(NavDrawerSection.MESSAGES.navDrawerId, tap(promo).getIntExtra("extra_show_profile", 0));
        assertEquals(NavDrawerSection.HISTORY.navDrawerId, tap(points).getIntExtra("extra_show_profile", 0));
        // A code without days ends at the code, and an empty list gives empty text.
        assertEquals("Promo code TEA.", text(push("15", "{promoCodes:[{code:'TEA'}]}")));
        assertEquals("", text(push("15", "{promoCodes:[]}")));
    }
}
