/*
 * Consumes each order not yet flagged through the billing client's consumeAsync. It reuses the
 * acknowledged flag to mark a successful consume, and a failed consume is only logged.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.welnedor.android.donate.vo.Order

internal fun GoogleBillingClient.consumeOrders(
    orders: List<Order>
) {
    orders.filter { !it.acknowledged }.forEach { order ->
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(order.token)
                .build()

        // The token passed to the callback is ignored, and only the response code decides whether
        // the flag is set.
        client.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                order.acknowledged = true
            } else {
                Log.w("billing", "consume $order failed. ${billingResult.debugMessage}")
            }
        }
    }
}
