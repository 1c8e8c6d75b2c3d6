/*
 * Orders two Order values by sku alone through compareValues.
 */
package com.dorvirix.android.donate.utility

import com.dorvirix.android.donate.vo.Order

internal class SkuComparator<T> : Comparator<Order> {
    override fun compare(o1: Order, o2: Order) = compareValues(o1.sku, o2.sku)
}
