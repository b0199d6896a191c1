/*
 * The review form answer, whose envelope data holds the store's question list.
 */
package com.mirotra.customer.core.order.network.response;

import app.base.network.BaseResponse;

public class QuestionsResponse extends BaseResponse<QuestionList.Data> {
}
