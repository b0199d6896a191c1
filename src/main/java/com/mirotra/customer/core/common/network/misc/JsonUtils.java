package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public final class JsonUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return gson;
    }

    /** Null for null, empty or malformed JSON. */
    public static <T> T fromJsonSafe(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
