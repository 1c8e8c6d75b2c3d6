/*
 * A no-argument callable that hands its single order to the client's acknowledgePurchases as a
 * one-element list.
 */
package com.welnedor.android.donate.utility

import com.welnedor.android.donate.vo.Order

internal class AcknowledgeOrderAction(
    private val client: GoogleBillingClient,
    private val order: Order
) : () -> Unit {

    override fun invoke() {
        client.acknowledgePurchases(listOf(order))
    }
}
