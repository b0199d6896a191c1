package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A gift chosen for an order: which one, from which group, how many. */
public class FreeItemChoice {
    @SerializedName("itemId")
    public String itemId;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("quantity")
    public int quantity;

    public static FreeItemChoice find(List<FreeItemChoice> choices, String itemId, String groupId) {
        for (FreeItemChoice choice : choices) {
            if (choice.itemId.equals(itemId) && choice.groupId.equals(groupId)) {
                return choice;
            }
        }
        return null;
    }

    /** The choice of the group's gift, or null when none of it is chosen. */
    public static FreeItemChoice create(String itemId, FreeItem group) {
        for (FreeItem item : group.items) {
            if (item.id.equals(itemId) && item.quantity > 0) {
                FreeItemChoice choice = new FreeItemChoice();
                choice.itemId = itemId;
                choice.groupId = group.id;
                choice.quantity = item.quantity;
                return choice;
            }
        }
        return null;
    }
}
