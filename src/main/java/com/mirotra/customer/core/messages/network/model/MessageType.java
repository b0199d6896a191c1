/*
 * Message categories with their wire codes. Gson reads each constant from the string in its
 * @SerializedName, filterValue holds the same number as an int, and nameRes is a string resource
 * for the label.
 */
package com.mirotra.customer.core.messages.network.model;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.mulholland.customer.R;

public enum MessageType {
    @SerializedName("4")
    SYSTEM(4, R.string.message_type_system),
    @SerializedName("5")
    PROMO(5, R.string.message_type_promo),
    @SerializedName("6")
    INFORMATIVE(6, R.string.message_type_informative),
    @SerializedName("15")
    PROMOCODE(15, R.string.message_type_promocode);

    public final int filterValue;
    public final int nameRes;

    MessageType(int filterValue, int nameRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
    }

    /**
     * Returns filterValue as text, so PROMOCODE gives "15", the same string it is serialized
     * under.
     */
    public String getCode() {
        return String.valueOf(filterValue);
    }
}
