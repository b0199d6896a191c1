package app.store.data;

import com.google.gson.annotations.SerializedName;

public class StoreDetails {
    @SerializedName("info")
    public Info info;

    /**
     * cancellable is a Boolean, so a missing value stays null, not false.
     */
    public static class Info {
        /** The store lets customers cancel their orders. */
        @SerializedName("cancellable")
        public Boolean cancellable;
    }
}
