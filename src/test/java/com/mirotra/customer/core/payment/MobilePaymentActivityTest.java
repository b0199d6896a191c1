/*
 * Tests the card form of MobilePaymentActivity: field checks, how a typed card is sent to the
 * server, paying an order from OrderActivity through a declined and then an approved attempt, and
 * the shorter form used for order-3. The open helper builds the activity and waits until the save
 * button exists. holder fills the four holder fields, and pay types the number, expiry and CVV
 * before clicking save. The card that was sent is read back from server.state.payments under
 * "payment-1", and payment status from server.state.orders.
 */
package com.mirotra.customer.core.payment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirotra.customer.core.auth.AuthSession;
import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.payment.activities.MobilePaymentActivity;
import com.yumasoft.ypos.mulholland.customer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.core.shared.main.utils.OrderIntentFactory;
import server.StandInServer;
import support.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobilePaymentActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        AuthSession.setAuthToken("token-1");
    }

    private static MobilePaymentActivity open(Intent intent) {
        MobilePaymentActivity activity = Robolectric.buildActivity(MobilePaymentActivity.class, intent).setup().get();
        // The form counts as ready once profile_saveCard can be found.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.profile_saveCard) != null);
        return activity;
    }

    private static MobilePaymentActivity open(String orderId, String number) {
        return open(new Intent(RuntimeEnvironment.getApplication(), MobilePaymentActivity.class)
                .putExtra("order_id", orderId).putExtra("order_number", number));
    }

    private static EditText field(MobilePaymentActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Cardstream's holder fields. */
    private static void holder(MobilePaymentActivity activity) {
        field(activity, R.id.profile_nameOnCard).setText("Anna");
        field(activity, R.id.profile_surnameOnCard).setText("Smith");
        field(activity, R.id.profile_address).setText("1 High Street");
        field(activity, R.id.profile_postal).setText("AB1 2CD");
    }

    /** Types a card and sends it. */
    private static void pay(MobilePaymentActivity activity, String expiry) {
        // The number is typed as two groups of eight digits; the form is expected to regroup it
        // into four blocks of four and to send it without spaces.
        field(activity, R.id.profile_cardNumber).setText("41111111 11111111");
        field(activity, R.id.profile_expireDate).setText(expiry);
        field(activity, R.id.profile_ccv).setText("123");
        activity.findViewById(R.id.profile_saveCard).performClick();
        // Lets the save's work run, so that field errors or the request are in place when the
        // caller checks.
        TestSupport.idle();
    }

    /**
     * null until a card has been sent for "payment-1".
     */
    private JsonObject card() {
        return server.state.payments.get("payment-1").getAsJsonObject("card");
    }

    @Test
    public void addACardWithAllFieldsRequired() {
        MobilePaymentActivity activity = open("order-1", "1001");
        // Saving an empty form sets "Cannot be empty" on each required field, while expiry gets
        // the format error instead.
        activity.findViewById(R.id.profile_saveCard).performClick();
        for (int id : new int[]{R.id.profile_nameOnCard, R.id.profile_surnameOnCard, R.id.profile_address,
                R.id.profile_postal, R.id.profile_cardNumber, R.id.profile_ccv}) {
            assertEquals("Cannot be empty", field(activity, id).getError().toString());
        }
        assertEquals("Expiry date must be MM/YY", field(activity, R.id.profile_expireDate).getError().toString());

        holder(activity);
        // Clears the error from the empty save, so the next assertion can only see an error set by
        // the "13/25" attempt.
        field(activity, R.id.profile_expireDate).setError(null);
        // Month 13 fails the MM/YY check even though the shape fits.
        pay(activity, "13/25");
        assertEquals("Expiry date must be MM/YY", field(activity, R.id.profile_expireDate).getError().toString());
        // "1229" without a slash is accepted and split as month 12 and year 29, as the card fields
        // checked below show.
        pay(activity, "1229");
        assertEquals("4111 1111 1111 1111", field(activity, R.id.profile_cardNumber).getText().toString());
        TestSupport.idleUntil(() -> card() != null);
        assertEquals("4111111111111111", card().get("cardNumber").getAsString());
        assertEquals("12", card().get("expMonth").getAsString());
        assertEquals("29", card().get("expYear").getAsString());
        assertEquals("Anna Smith", card().get("cardName").getAsString());
        // "Mr." is sent though no title was typed, so it comes from the form's preset title.
        assertEquals("Mr.", card().get("cardTitle").getAsString());
    }

    @Test
    public void payAnOrderFromItsPayButton() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class, OrderIntentFactory.createOrderIntent(
                RuntimeEnvironment.getApplication(), "order-1", null, 1001, true)).setup().get();
        // The label reads "Pay" only after order-1 has loaded, so the click is not made on an
        // unloaded screen.
        TestSupport.idleUntil(() -> ((TextView) order.findViewById(R.id.payButton)).getText().toString().equals("Pay"));
        order.findViewById(R.id.payButton).performClick();
        MobilePaymentActivity activity = open(shadowOf(order).getNextStartedActivity());
        TextView result = activity.findViewById(R.id.payment_result);
        assertEquals("Order #1001", ((TextView) activity.findViewById(R.id.payment_orderNumber)).getText().toString());

        holder(activity);
        pay(activity, "12/29");
        // The result text starts empty, so any text means the attempt has finished. This first
        // attempt is declined, the order stays UNPAID, and the payment is recorded with amount
        // 11.0.
        TestSupport.idleUntil(() -> result.length() > 0);
        assertEquals("Payment declined: the order is not paid", result.getText().toString());
        assertEquals("UNPAID", server.state.orders.get("order-1").get("paymentStatus").getAsString());
        assertEquals(11.0, server.state.payments.get("payment-1").get("amount").getAsDouble(), 0);

        // Setting processorAccepts lets the same card, sent again, be approved, and the order
        // becomes PAID.
        server.state.processorAccepts = true;
        pay(activity, "12/29");
        TestSupport.idleUntil(() -> result.length() > 0);
        assertEquals("Payment approved", result.getText().toString());
        assertEquals("PAID", server.state.orders.get("order-1").get("paymentStatus").getAsString());
    }

    @Test
    public void bccKzTakesTheNameAsOnTheCardAndNoTitleAddressOrPostcode() {
        // For order-3 the title, first name, last name, address and postcode are GONE, and one
        // full-name field replaces them.
        MobilePaymentActivity activity = open("order-3", "1003");
        for (int id : new int[]{R.id.profile_titleRow, R.id.profile_nameOnCard, R.id.profile_surnameOnCard,
                R.id.profile_address, R.id.profile_postal}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertTrue(field(activity, R.id.profile_fullNameOnCard).isShown());
        activity.findViewById(R.id.profile_saveCard).performClick();
        // Here the full-name field is the one that is required.
        assertEquals("Cannot be empty", field(activity, R.id.profile_fullNameOnCard).getError().toString());

        field(activity, R.id.profile_fullNameOnCard).setText("ANNA SMITH");
        pay(activity, "12/29");
        TestSupport.idleUntil(() -> card() != null);
        assertEquals("ANNA SMITH", card().get("cardName").getAsString());
        // Unlike the full form, no cardTitle is sent.
        assertFalse(card().has("cardTitle"));
    }
}
