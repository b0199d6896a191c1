/*
 * Typed server response whose payload is one PaymentCard.
 */
package com.mirotra.customer.core.payment.network.result;

import com.mirotra.customer.core.payment.network.model.PaymentCard;

import app.base.network.BaseResponse;

public class PaymentCardResponse extends BaseResponse<PaymentCard> {}
