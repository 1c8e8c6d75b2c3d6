/*
 * Sorts SKUs by id in ascending natural order.
 */
package com.dorvirix.android.donate.utility

import com.dorvirix.android.donate.vo.Sku

class SkuIdComparator : Comparator<Sku> {

  override fun compare(o1: Sku, o2: Sku): Int {
    return compareValues(o1.id, o2.id)
  }

}
