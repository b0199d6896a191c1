package com.mirotra.customer.core.order.network.response;

public class QuestionsResponse {
}
