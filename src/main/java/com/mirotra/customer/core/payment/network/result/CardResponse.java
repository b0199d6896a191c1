/*
 * Typed server response whose payload is a single SavedCardInfo.
 */
package com.mirotra.customer.core.payment.network.result;

import com.mirotra.customer.core.payment.network.model.SavedCardInfo;

import app.base.network.BaseResponse;

public class CardResponse extends BaseResponse<SavedCardInfo> {
}
