/*
 * Handles the in-app SKU details result by turning each detail into a Product, using its
 * configured Sku for time, unit and hottest flag. It then adds the products to the client's list
 * and reports the whole list through the callback.
 */
package com.welnedor.android.donate.utility

import android.util.Log
import com.android.billingclient.api.SkuDetails
import com.welnedor.android.donate.vo.Product
import com.welnedor.android.donate.vo.Sku

internal class InappSkuDetailsHandler(
    private val subs: List<Sku>,
    private val client: GoogleBillingClient,
    private val inapps: List<Sku>,
) : (List<SkuDetails>?) -> Unit {
    override fun invoke(details: List<SkuDetails>?) {
        Log.i("billing", "query sku details for inapps success.\n${details?.joinToString("\n")}")
        details ?: return
        if (details.isNotEmpty()) {
            val products = details.map { d ->
                inapps.firstOrNull { it.id == d.sku }!!.run {
                    Product.new(d, time, timeUnit, hottest, 0f, "")
                }
            }

            // The list is cleared only when there are no subscription SKUs, so products added by
            // the subscription handler are kept.
            if (subs.isEmpty()) {
                client.products.clear()
            }
            client.products.addAll(products)
            client.callback?.onProductsAvailable(client.products)
        }
    }
}
