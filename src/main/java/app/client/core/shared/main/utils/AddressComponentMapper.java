package app.client.core.shared.main.utils;

import android.text.TextUtils;

import com.mirotra.customer.core.store.network.model.StoreAddress;
import com.yandex.mapkit.search.Address;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Addresses as the app shows them. */
public final class AddressComponentMapper {
    private AddressComponentMapper() {
    }

    /** The street and city that are given, joined by commas. */
    public static String format(StoreAddress address) {
        List<String> parts = new ArrayList<>();
        // Street comes before city. Null or empty parts are left out, so there are no stray
        // commas: street "" and city "Town" give "Town".
        for (String part : new String[] {address.street, address.city}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }

    /** A map search result's address: each component's name by its (first) kind, in the given order. */
    public static Map<Address.Component.Kind, String> map(List<Address.Component> components) {
        Map<Address.Component.Kind, String> parts = new LinkedHashMap<>();
        for (Address.Component component : components) {
            // Components without a kind are dropped.
            if (!component.getKinds().isEmpty()) {
                // A later component of the same kind replaces the earlier name but keeps the
                // earlier position in the map.
                parts.put(component.getKinds().get(0), component.getName());
            }
        }
        return parts;
    }
}
