package app.base.network;

import com.google.gson.annotations.SerializedName;

/** The server's answer envelope: the payload is in "data". */
public class BaseResponse<T> {
    /**
     * Gson fills this from the JSON key "data"; other keys of the envelope are dropped.
     */
    @SerializedName("data")
    public T data;
}
