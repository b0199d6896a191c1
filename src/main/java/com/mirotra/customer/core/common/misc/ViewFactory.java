/*
 * Builds the view for a tapped delivery zone on the placemark layout. The zone's name is the
 * title, and below it comes the zone's description, if any, followed by a line with the minimum
 * order and the delivery cost.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.customer.client.core.deliveryzone.model.ZoneInfo;

import com.yumasoft.ypos.mulholland.customer.R;

/** The detail shown over a tapped delivery zone: its name, description, minimum order and delivery cost. */
public final class ViewFactory {
    private ViewFactory() {
    }

    public static View createZoneInfoView(Context context, ZoneInfo zone) {
        View view = LayoutInflater.from(context).inflate(R.layout.browse_v_placemark, null);
        // toPlainString never uses exponent form, so an amount of 5E+2 shows as 500.
        String terms = context.getString(R.string.zone_terms, zone.minOrderAmount.toPlainString(), zone.deliveryCost.toPlainString());
        ((TextView) view.findViewById(R.id.placemark_title)).setText(zone.name);
        ((TextView) view.findViewById(R.id.placemark_description))
                .setText(TextUtils.isEmpty(zone.description) ? terms : zone.description + "\n" + terms);
        return view;
    }
}
