/*
 * Inflates the placemark layout and fills its title and description from a map placemark. The view
 * it returns is not attached to any parent, so the caller decides where it goes.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.model.MapPlacemark;

import com.yumasoft.ypos.mulholland.customer.R;

/** The detail shown over a tapped store pin: its name and address. */
public final class PlacemarkViewFactory {
    private PlacemarkViewFactory() {
    }

    public static View create(Context context, MapPlacemark placemark) {
        // With a null parent, the view comes back unattached, and the layout params of the
        // layout's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.browse_v_placemark, null);
        ((TextView) view.findViewById(R.id.placemark_title)).setText(placemark.getTitle());
        ((TextView) view.findViewById(R.id.placemark_description)).setText(placemark.getDescription());
        return view;
    }
}
