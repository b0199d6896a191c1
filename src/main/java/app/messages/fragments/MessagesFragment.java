/*
 * Lists the user's messages. initViews fetches them once through ApiManager, wrapped by
 * NetworkCalls.toSingle, and inflates one message_item row per message into a LinearLayout;
 * promoCodes turns a message's promo codes into lines of text. The state text shows the empty
 * message when there are no messages, or the error description when the call fails.
 */
package app.messages.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.client.core.shared.common.ui.BaseFragment;
import app.network.ApiManager;

import com.mirotra.customer.core.common.network.NetworkCalls;
import com.mirotra.customer.core.common.network.NetworkErrors;
import com.mirotra.customer.core.messages.network.model.Message;
import com.mirotra.customer.core.promo.network.model.PromoCode;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages section: the signed-in user's messages with their type and promo codes.
 */
public class MessagesFragment extends BaseFragment {

    private static final String TAG = "MessagesFragment";

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        // Reuses the news list layout, which holds the state_text and list views that initViews
        // looks up.
        args.putInt("layoutIdArg", R.layout.news_list_f);
        MessagesFragment fragment = new MessagesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        TextView state = view.findViewById(R.id.state_text);
        LinearLayout list = view.findViewById(R.id.list);
        addSubscription(NetworkCalls.toSingle(() -> ApiManager.getMessagesApi().getMessages()).subscribe(response -> {
            List<Message> messages = response.data.results;
            // The empty text is set on every success but is made visible only when the list has no
            // messages.
            state.setText(R.string.messages_empty);
            state.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            for (Message message : messages) {
                // Inflated with attachToRoot false and added explicitly below, so the row gets the
                // list's layout params without being added twice.
                View row = getLayoutInflater().inflate(R.layout.message_item, list, false);
                // A message without a type leaves the type view as the layout inflated it.
                if (message.type != null) {
                    ((TextView) row.findViewById(R.id.message_type)).setText(message.type.nameRes);
                }
                ((TextView) row.findViewById(R.id.message_subject)).setText(message.subject);
                ((TextView) row.findViewById(R.id.message_text)).setText(message.text);
                ((TextView) row.findViewById(R.id.message_promo_codes)).setText(promoCodes(message));
                list.addView(row);
            }
        }, error -> state.setText(NetworkErrors.describe(error, this).getText())));
    }

    /**
     * Each promo code gives one line, in the days format when days is set; two codes, one with 7
     * days, yield two lines joined by a newline. A null list or an empty one gives an empty
     * string.
     */
    private String promoCodes(Message message) {
        List<String> lines = new ArrayList<>();
        if (message.promoCodes != null) {
            for (PromoCode promo : message.promoCodes) {
                lines.add(promo.days == null ? getString(R.string.message_promo_code, promo.code)
                        : getString(R.string.message_promo_code_days, promo.code, promo.days));
            }
        }
        return TextUtils.join("\n", lines);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
