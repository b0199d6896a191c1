package com.mirotra.customer.core.order.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of gifts (its items are the gifts to choose from), or one gift. The quantity is how many
 * are chosen: of a gift, or in all of a group.
 */
public class FreeItem {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("items")
    public List<FreeItem> items;

    public interface ChoiceVisitor {
        void visit(FreeItem group, FreeItem item);
    }

    /** Visits every gift of every group. */
    public static void forEachChoice(List<FreeItem> groups, ChoiceVisitor visitor) {
        for (FreeItem group : groups) {
            for (FreeItem item : group.items) {
                visitor.visit(group, item);
            }
        }
    }

    public void setChoice(String groupId, FreeItemChoice choice) {
        quantity = choice != null ? choice.quantity : 0;
    }
}
