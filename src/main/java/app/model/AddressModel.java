package app.model;

import android.text.TextUtils;

import com.yandex.mapkit.search.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** An address the user picked on a map: its street address and coordinates. */
public class AddressModel {
    /** The street and house, or the whole address when it has neither. */
    public String address;
    public double latitude;
    public double longitude;

    /** @param parts component names by kind, as {@code AddressComponentMapper.map} gives them */
    public AddressModel(Map<Address.Component.Kind, String> parts) {
        List<String> street = new ArrayList<>();
        for (Address.Component.Kind kind : Arrays.asList(Address.Component.Kind.STREET, Address.Component.Kind.HOUSE)) {
            if (parts.containsKey(kind)) {
                street.add(parts.get(kind));
            }
        }
        address = TextUtils.join(", ", street.isEmpty() ? parts.values() : street);
    }
}
