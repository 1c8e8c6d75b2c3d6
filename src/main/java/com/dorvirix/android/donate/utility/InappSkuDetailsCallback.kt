/*
 * Turns the one-time purchase SKU details into products, merges them into the client's shared
 * product set, and then reports a copy of the whole set to the callback.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.android.donate.vo.Sku

class InappSkuDetailsCallback(
    private val subs: MutableList<Sku>,
    private val client: GoogleBillingClient,
    private val inapps: MutableList<Sku>
) : (List<SkuDetails>?) -> Unit {

  override fun invoke(skuDetails: List<SkuDetails>?) {
    Log.i("billing", "query sku details for inapps success.\n${skuDetails?.joinToString("\n")}")
    if (!skuDetails.isNullOrEmpty()) {
      val products = skuDetails.map { detail ->
        val sku = inapps.first { sku -> sku.id == detail.sku }
        // One-time products get a zero discount and an empty unit price.
        Product.new(detail, sku.time, sku.timeUnit, sku.hottest, 0f, "")
      }
      // With no subscription SKUs, the set is cleared so it holds only these results.
      if (subs.isEmpty()) {
        client.products.clear()
      }
      client.products.addAll(products)
      client.callback?.onProductsAvailable(client.products.toMutableList())
    }
  }

}
