/*
 * Callbacks a client implements to receive products, purchased or listed orders, cancellation, and
 * failures given as a code plus message.
 */
package com.dorvirix.android.donate.utility

import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Product

interface ClientCallback {
    fun onProductsAvailable(products: List<Product>)
    fun onPurchaseCanceled()
    fun onPurchaseAvailable(purchase: List<Order>)
    fun onOrdersAvailable(orders: List<Order>)
    fun onFailure(code: Int, message: String)
    /**
     * The default body ignores update failures, so implementers need not override this one.
     */
    fun onUpdateFail(code: Int, message: String) {
        //do nothing
    }
}
