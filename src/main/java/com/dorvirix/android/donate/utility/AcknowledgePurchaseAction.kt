/*
 * Wraps one order as a no-argument action that asks the billing client to acknowledge that order.
 */
package com.dorvirix.android.donate.utility

import com.dorvirix.android.donate.vo.Order

class AcknowledgePurchaseAction(
    private val client: GoogleBillingClient,
    private val order: Order
) : () -> Unit {

  override fun invoke() {
    client.acknowledgePurchases(listOf(order))
  }

}
