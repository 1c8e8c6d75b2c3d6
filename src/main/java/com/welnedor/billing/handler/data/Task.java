/*
 * Tracks one SKU query: the request it was made from, its state among the STAT_ constants of
 * BillingClientHandler, and the details collected from a successful reply.
 */
package com.welnedor.billing.handler.data;

import com.welnedor.billing.handler.BillingClientHandler;
import com.welnedor.billing.vo.AugmentedSkuDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Sku查询任务
 */
public class Task {

    private final RequestSkuInfo requestInfo;
    private final List<AugmentedSkuDetail> result;
    private int state;

    public Task(RequestSkuInfo requestInfo) {
        this.requestInfo = requestInfo;
        // Every task starts waiting; the result list is presized to the number of requested SKUs.
        this.state = BillingClientHandler.STAT_WAITING;
        this.result = new ArrayList<>(requestInfo.getSkus().size());
    }

    public RequestSkuInfo getRequestInfo() {
        return requestInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the live list, so later additions are visible to anyone holding it.
     */
    public List<AugmentedSkuDetail> getResult() {
        return result;
    }

    public void addResultItem(AugmentedSkuDetail detail) {
        result.add(detail);
    }
}
