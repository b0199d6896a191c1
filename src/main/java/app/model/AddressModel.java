package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.profile.network.request.AddressRequest;
import com.yandex.mapkit.search.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** An address the user picked on a map or typed, as the screens pass it on (and as it is saved). */
public class AddressModel extends AddressRequest implements Parcelable {
    /**
     * Parceling goes through Gson JSON, so every field Gson sees, inherited ones included,
     * survives the trip.
     */
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return JsonUtils.getGson().fromJson(in.readString(), AddressModel.class);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    /** @param parts component names by kind, as {@code AddressComponentMapper.map} gives them */
    public AddressModel(Map<Address.Component.Kind, String> parts) {
        // address holds just street and house, e.g. "Main St, 5". When neither is present it falls
        // back to all the parts.
        List<String> street = new ArrayList<>();
        for (Address.Component.Kind kind : Arrays.asList(Address.Component.Kind.STREET, Address.Component.Kind.HOUSE)) {
            if (parts.containsKey(kind)) {
                street.add(parts.get(kind));
            }
        }
        address = TextUtils.join(", ", street.isEmpty() ? parts.values() : street);
        // fullAddress joins every part in the map's iteration order.
        fullAddress = TextUtils.join(", ", parts.values());
        this.street = parts.get(Address.Component.Kind.STREET);
        house = parts.get(Address.Component.Kind.HOUSE);
        city = parts.get(Address.Component.Kind.LOCALITY);
    }

    /** The other address under the given id (an edited address keeps its id). */
    public AddressModel(String id, AddressModel other) {
        this.id = id;
        fullAddress = other.fullAddress;
        address = other.address;
        street = other.street;
        house = other.house;
        city = other.city;
        flat = other.flat;
        latitude = other.latitude;
        longitude = other.longitude;
    }

    /** 0, 0 stands for none. */
    public boolean hasCoordinates() {
        // An address lying exactly at 0, 0 counts as having no coordinates.
        return latitude != 0 || longitude != 0;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    /** A street without a house: the address is not exact, but may do. */
    public boolean hasWarning() {
        return street != null && house == null;
    }

    /** No street: not an address to deliver to. */
    public boolean hasError() {
        return street == null;
    }

    @Override
    public String toString() {
        return fullAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match createFromParcel, which reads this single string back.
        dest.writeString(JsonUtils.getGson().toJson(this));
    }
}
