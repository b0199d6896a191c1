package com.mirotra.customer.core.payment.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.customer.mobile.core.base.activity.BaseActivity;
import app.customer.mobile.core.common.model.PaymentProcessorType;
import app.order.model.OrderSummary;
import app.payment.CardDetails;
import app.payment.model.PaymentMethod;
import app.profile.fragment.AddCardFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.payment.network.PaymentFormFetcher;
import com.mirotra.customer.core.payment.network.SecondaryPaymentFormFetcher;
import com.mirotra.customer.core.payment.network.model.PaymentCard;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Single;
import rx.subscriptions.CompositeSubscription;

/**
 * Takes the payment of the order in the extras "order_id" and "order_number": TryPay names the
 * processor and its form page, the card form takes the card the processor needs, and the form page,
 * fetched with the card, answers; the screen shows what it says.
 */
public class MobilePaymentActivity extends BaseActivity implements AddCardFragment.CardSubmitListener {

    private static final String TAG = "MobilePaymentActivity";

    /**
     * Every call this screen starts goes in here, so onDestroy can drop them all at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set from TryPay's answer before the card form is shown, so onCardSubmit can read its form
     * page and processor.
     */
    private PaymentCard paymentCard;
    private TextView resultLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id reads the order and pays for it; the number only labels the screen.
        String orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.payment_orderNumber))
                .setText(getString(R.string.payment_order_number, getIntent().getStringExtra("order_number")));
        resultLabel = findViewById(R.id.payment_result);
        // TryPay needs the order's store and total, so the order is read first; any failure on the
        // way shows on the result label.
        subscriptions.add(Application.component().orderRepository().getOrder(orderId).toSingle()
                .flatMap(order -> Application.component().orderService().tryPay(orderId, order.store.id,
                        PaymentMethod.CARD, new OrderSummary(order).getTotal(), null, null))
                .subscribe(response -> showCardForm(response.data), this::showError));
    }

    /** Cardstream's form takes the holder's title, name and surname, address and postcode too. */
    private void showCardForm(PaymentCard card) {
        paymentCard = card;
        boolean cardstream = card.processorType == PaymentProcessorType.CARDSTREAM;
        replaceFragment(AddCardFragment.newInstance(true, true, cardstream, cardstream, cardstream, cardstream), false);
    }

    @Override
    public void onCardSubmit(CardDetails cardDetails) {
        // The card goes to the form page as its query, the way a form sends its fields.
        Uri.Builder form = Uri.parse(paymentCard.formUrl).buildUpon();
        for (Map.Entry<String, JsonElement> field : JsonUtils.getGson().toJsonTree(cardDetails).getAsJsonObject().entrySet()) {
            form.appendQueryParameter(field.getKey(), field.getValue().getAsString());
        }
        Map<String, String> headers = Collections.emptyMap();
        // The same processor check as the card form: Cardstream pages go through the secondary
        // fetcher, every other processor through the plain one.
        Single<ResponseBody> answer = paymentCard.processorType == PaymentProcessorType.CARDSTREAM
                ? new SecondaryPaymentFormFetcher().fetchForm(form.toString(), headers)
                : new PaymentFormFetcher().fetchForm(form.toString(), headers);
        // Clears the last answer so an earlier message is not read as this card's result.
        resultLabel.setText(null);
        // The page answers with JSON; its "message" string is shown as it comes.
        subscriptions.add(answer.subscribe(body -> resultLabel.setText(
                JsonUtils.getGson().fromJson(body.charStream(), JsonObject.class).get("message").getAsString()),
                this::showError));
    }

    private void showError(Throwable error) {
        // NetworkErrors turns the failure into the text shown in place of a result.
        resultLabel.setText(NetworkErrors.describe(error, this).getText());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes calls still pending, so no late answer writes to this screen's views after
        // it is gone.
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    protected Fragment createFragment() {
        // The card form comes when TryPay has named the processor.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.payment_a;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
