package app.client.shared.core.data.push.payload;

import com.google.gson.annotations.SerializedName;

/** A system, promo or informative push. */
public class SimplePayload {
    /**
     * Either field is null when the push leaves it out.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("message")
    public String message;
}
