/*
 * Orders Sku values by id via compareValues, so null ids sort first.
 */
package com.welnedor.android.donate.utility

import com.welnedor.android.donate.vo.Sku

internal class SkuIdComparator : Comparator<Sku> {
    override fun compare(first: Sku, second: Sku): Int = compareValues(first.id, second.id)
}
