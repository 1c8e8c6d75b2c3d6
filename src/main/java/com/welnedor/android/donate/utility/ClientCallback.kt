/*
 * Receives billing results: the available products, the existing orders, and the outcome of a
 * purchase flow, whether canceled or completed with orders.
 */
package com.welnedor.android.donate.utility

import com.welnedor.android.donate.vo.Order
import com.welnedor.android.donate.vo.Product

interface ClientCallback {
    fun onProductsAvailable(products: List<Product>)

    fun onOrdersAvailable(orders: List<Order>)

    fun onPurchaseCanceled()

    fun onPurchaseAvailable(orders: List<Order>)
}
