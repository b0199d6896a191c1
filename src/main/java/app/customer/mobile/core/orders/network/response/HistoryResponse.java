/*
 * A response whose data holds a list of orders under results, wrapped by the base response.
 */
package app.customer.mobile.core.orders.network.response;

import app.base.network.BaseResponse;

import com.mirotra.customer.core.order.network.model.OrderResponse;

import java.util.List;

public class HistoryResponse extends BaseResponse<HistoryResponse.Data> {
    public static class Data {
        public List<OrderResponse> results;
    }
}
