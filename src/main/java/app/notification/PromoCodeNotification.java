/*
 * Builds a notification for a received promo code. It parses a PromoCodePayload inside build() and
 * writes the text from the first code in the list only. When that code has a days value, the
 * with-days string is used; otherwise the without-days string is used. Tapping the notification
 * opens the main screen at the messages section.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.network.CollectionUtils;
import app.network.ResourceStrings;
import app.model.NavDrawerSection;
import app.client.core.shared.main.utils.Logger;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.model.PromoCode;
import com.mirotra.customer.core.promo.network.model.PromoCodePayload;
import com.yumasoft.ypos.mulholland.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromoCodeNotification extends NotificationBuilder {
    private static final String TAG = "promocode";


    public PromoCodeNotification(Map data, Context context) {
        super(data, context);
    }

    @Override
    public NotificationCompat.Builder build() {
        String payloadJson = (String) data.get(PAYLOAD_KEY);
        Logger.debug(payloadJson);

        PromoCodePayload payload = null;

        try {
            // Only JsonSyntaxException is caught. On failure payload stays null and the list below
            // is empty.
            payload = JsonUtils.getGson().fromJson(payloadJson, PromoCodePayload.class);
        } catch (JsonSyntaxException e) {
            Logger.debug(payloadJson);
            Logger.error(e);
        }

        // A null payload or a null list becomes an empty list, so the checks below never see null.
        List<PromoCode> promoCodes =
                payload != null && payload.promoCodes != null ?
                payload.promoCodes :
                new ArrayList<>();

        String text = "";
        // For example, code "SPRING" with days 7 takes this branch. If days is null it falls to
        // the next one. If the code is "" with days 7, this branch fails the empty check and the
        // next one formats "" as the code.
        if (!CollectionUtils.isEmpty(promoCodes) &&
            promoCodes.get(0).days != null &&
            !TextUtils.isEmpty(promoCodes.get(0).code) &&
            promoCodes.get(0).days != null) {
                text = String.format(ResourceStrings.getString(R.string.msg_promo_code_text_with_days), promoCodes.get(0).code, promoCodes.get(0).days);
        } else if (!CollectionUtils.isEmpty(promoCodes) &&
                    promoCodes.get(0).code != null) {
                text = String.format(ResourceStrings.getString(R.string.msg_promo_code_text_wo_days), promoCodes.get(0).code);
        }

        Intent intent = new Intent(context, MainActivity.class);
        // This opens the messages section, not the history section used by the points
        // notification.
        intent.putExtra("extra_show_profile", NavDrawerSection.MESSAGES.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 5 is this notification's own, so a points push's pending intent (code 3)
            // is not reused for it.
            pendingIntent = PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // On older versions the intent fires only once.
            pendingIntent = PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "chid");
        notificationBuilder.setSmallIcon(Application.getInstance().getNotificationIcon());
        notificationBuilder.setColor(context.getResources().getColor(R.color.push));
        // The title is fixed, so even with empty text the notification still has a heading.
        notificationBuilder.setContentTitle(ResourceStrings.getString(R.string.msg_promo_code_title));
        notificationBuilder.setContentText(text);
        notificationBuilder.setTicker(text);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setSound(defaultSound);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTag() {
        // A constant tag shared by every promo-code push.
        return TAG;
    }
}
