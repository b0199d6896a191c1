/*
 * A Gson model of one message. Each public field is filled from the JSON key named in its
 * annotation, and getId returns the id field so the message can be used as an Identifiable.
 */
package com.mirotra.customer.core.messages.network.model;

import app.data.model.Identifiable;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.promo.network.model.PromoCode;

import java.util.Date;
import java.util.List;

public class Message implements Identifiable {

    @SerializedName("id")
    public String id;
    @SerializedName("subject")
    public String subject;
    @SerializedName("text")
    public String text;
    @SerializedName("type")
    public MessageType type;
    @SerializedName("created")
    public Date created;
    @SerializedName("sent")
    public Date sent;
    @SerializedName("sendAt")
    public Date sendAt;

    @SerializedName("promoCodes")
    public List<PromoCode> promoCodes;

    @Override
    public String getId() {
        return id;
    }

}
