/*
 * Asks the Play Billing client to acknowledge each order not yet flagged, using its purchase
 * token. The order is marked acknowledged only when the asynchronous result is OK.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.welnedor.android.donate.vo.Order

internal fun GoogleBillingClient.acknowledgeOrders(
    orders: List<Order>
) {
    // Flagged orders are skipped, so a later call resends only those still unflagged, including
    // earlier failures.
    orders.filter { !it.acknowledged }.forEach { order ->
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(order.token)
            .build()
        client.acknowledgePurchase(acknowledgeParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                order.acknowledged = true
            } else {
                // A failure only logs and leaves the flag false.
                Log.w(
                    "billing",
                    "acknowledge $order failed. ${billingResult.debugMessage}"
                )
            }
        }
    }
}
