package com.mirotra.customer.core.store.network.response;

import app.base.network.BaseResponse;

import com.mirotra.customer.core.order.network.model.FreeItem;

import java.util.List;

/** The gift groups available to an order. */
public class FreeItemsResponse extends BaseResponse<List<FreeItem>> {
}
