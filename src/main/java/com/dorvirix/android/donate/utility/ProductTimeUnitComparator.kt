/*
 * Orders products by timeUnit in ascending natural order.
 */
package com.dorvirix.android.donate.utility

import com.dorvirix.android.donate.vo.Product

class ProductTimeUnitComparator : Comparator<Product> {
  override fun compare(o1: Product, o2: Product): Int {
    return compareValues(o1.timeUnit, o2.timeUnit)
  }
}
