package com.mirotra.customer.core.base.errors;

/** An error the app knows: a title and details, both string resources. */
public class PosException extends RuntimeException {
    public final int titleRes;
    public final int detailsRes;

    /**
     * Has no message; NetworkErrors shows the two resources as the title and text.
     */
    public PosException(int titleRes, int detailsRes) {
        this.titleRes = titleRes;
        this.detailsRes = detailsRes;
    }
}
