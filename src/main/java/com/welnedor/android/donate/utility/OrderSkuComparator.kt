/*
 * Orders Order values by sku through compareValues, which sorts nulls first.
 */
package com.welnedor.android.donate.utility

import com.welnedor.android.donate.vo.Order

internal class OrderSkuComparator : Comparator<Order> {
    override fun compare(first: Order, second: Order): Int = compareValues(first.sku, second.sku)

}
