/*
 * Builds subscription Products from SKU details, each with a price and a discount measured against
 * the monthly plan. The sorted products are added to the client's list, and the callback receives
 * the whole list.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.welnedor.android.donate.vo.Product
import com.welnedor.android.donate.vo.Sku
import com.welnedor.billing.util.CurrencyFormat

internal class SubsSkuDetailsHandler(
    private val inapps: List<Sku>,
    private val client: GoogleBillingClient,
    private val subs: List<Sku>,
) : (List<SkuDetails>?) -> Unit {
    override fun invoke(details: List<SkuDetails>?) {
        Log.i("billing", "query sku details for subs success.\n${details?.joinToString("\n")}")
        details ?: return
        if (details.isEmpty()) {
            return
        }
        // The monthly plan is the detail for the first subscription SKU whose time is 1, and it
        // may be null.
        val monthly = details.firstOrNull { d -> d.sku == subs.firstOrNull { it.time == 1 }?.id }
        val products = details.map { d ->
            val sku = subs.firstOrNull { subs -> subs.id == d.sku }!!
            // With a monthly plan the displayed price is the monthly price times the period
            // length, for example 12 × 2,990,000 micros / 1e6 = 35.88. Without one it is the
            // detail's own price.
            val price = monthly?.run {
                sku.time.toFloat() * priceAmountMicros / 1000000
            } ?: (d.priceAmountMicros / 1000000F)
            // discount against the monthly plan's price for the same period
            val off = 1 - (monthly?.run { d.priceAmountMicros / (sku.time * priceAmountMicros.toFloat()) } ?: 1f)
            val formatted = CurrencyFormat(d.priceCurrencyCode).formatPrice(price)

            Product.new(d, sku.time, sku.timeUnit, sku.hottest, off, formatted)
        }.sortedBy { it.timeUnit }

        // The list is cleared only when there are no in-app SKUs, so products from the in-app
        // handler are kept.
        if (inapps.isEmpty()) {
            client.products.clear()
        }
        client.products.addAll(products)
        client.callback?.onProductsAvailable(client.products)
    }
}
