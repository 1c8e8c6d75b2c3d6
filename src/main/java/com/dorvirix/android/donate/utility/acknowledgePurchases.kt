/*
 * Acknowledges each order not yet marked acknowledged with the billing client, one request per
 * purchase token. An order's flag is changed only from its result callback.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.dorvirix.android.donate.vo.Order

suspend fun acknowledgePurchases(
    orders: List<Order>,
    client: GoogleBillingClient
) {
    // Orders already acknowledged are skipped, so calling this again only retries those that
    // failed.
    orders.filterNot { it.acknowledged }
        .forEach { order ->
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(order.token)
                    .build()

            client.client.acknowledgePurchase(
                acknowledgePurchaseParams
            ) { billingResult ->
                if (billingResult.responseCode == 0) {
                    // Only a response code of zero sets the flag. Other codes are logged and leave
                    // the order for a later retry.
                    order.acknowledged = true
                } else {
                    Log.w("billing", "acknowledge $order failed. ${billingResult.debugMessage}")
                }
            }
        }
}
