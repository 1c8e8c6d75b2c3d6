/*
 * Consumes each order not yet flagged acknowledged through the billing client, which lets the item
 * be bought again. The flag is set from the consume callback.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.dorvirix.android.donate.vo.Order

suspend fun consumePurchases(
    orders: List<Order>,
    client: GoogleBillingClient
) {
    // The acknowledged flag doubles as the consumed marker, so orders flagged by the acknowledge
    // calls are never consumed.
    orders.filterNot { it.acknowledged }.forEach {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(it.token)
                .build()

        client.client.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only an OK result flags the order. Failures are logged and retried on the next
                // call.
                it.acknowledged = true
            } else {
                Log.w("billing", "consume $it failed. ${billingResult.debugMessage}")
            }
        }
    }
}
