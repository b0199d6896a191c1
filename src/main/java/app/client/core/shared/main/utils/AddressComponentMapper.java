package app.client.core.shared.main.utils;

import android.text.TextUtils;

import com.mirotra.customer.core.store.network.model.StoreAddress;

import java.util.ArrayList;
import java.util.List;

/** Addresses as the app shows them. */
public final class AddressComponentMapper {
    private AddressComponentMapper() {
    }

    /** The street and city that are given, joined by commas. */
    public static String format(StoreAddress address) {
        List<String> parts = new ArrayList<>();
        for (String part : new String[] {address.street, address.city}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }
}
