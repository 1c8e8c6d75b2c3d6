/*
 * Turns subscription SKU details into products priced against the one-unit plan. It sorts them by
 * time unit, merges them into the client's product set and reports a copy of the set to the
 * callback.
 */
package com.dorvirix.android.donate.utility

import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.android.donate.vo.Sku
import com.dorvirix.billing.util.CurrencyFormat

class SubsSkuDetailsCallback(
    private val inapps: MutableList<Sku>,
    private val client: GoogleBillingClient,
    private val subs: MutableList<Sku>
) : (List<SkuDetails>?) -> Unit {

  override fun invoke(skuDetails: List<SkuDetails>?) {
    Log.i("billing", "query sku details for subs success.\n${skuDetails?.joinToString("\n")}")
    if (!skuDetails.isNullOrEmpty()) {
      // details of the single-unit subscription, used as the base price for the other periods
      val smallest = skuDetails.firstOrNull { detail ->
        subs.firstOrNull { sku -> sku.time == 1 }?.id == detail.sku
      }
      val products = skuDetails.map { detail ->
        val sku = subs.first { sku -> sku.id == detail.sku }
        // If the one-unit plan costs 2,000,000 micros, a time-12 plan gets unitValue 12 × 2 =
        // 24.0, the cost of twelve single units.
        val unitValue = if (smallest != null) sku.time.toFloat() * smallest.priceAmountMicros / 1_000_000f else { detail.priceAmountMicros / 1_000_000f }
        // offset is the real price over that figure: 18,000,000 micros against 24.0 gives 0.75, so
        // 1 - offset passes a 0.25 discount. Without a one-unit plan, offset is 1 and the discount
        // is 0.
        val offset = if (smallest != null) detail.priceAmountMicros / (sku.time.toFloat() * smallest.priceAmountMicros) else 1f
        val unitPrice = CurrencyFormat(detail.priceCurrencyCode).formatPrice(unitValue)
        Product.new(detail, sku.time, sku.timeUnit, sku.hottest, 1 - offset, unitPrice)
      }.sortedWith(ProductTimeUnitComparator())
      // With no one-time SKUs, the set is cleared so it holds only these results.
      if (inapps.isEmpty()) {
        client.products.clear()
      }
      client.products.addAll(products)
      client.callback?.onProductsAvailable(client.products.toMutableList())
    }
  }

}
