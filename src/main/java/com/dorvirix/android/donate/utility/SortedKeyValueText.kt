/*
 * Turns a key into key=value using the sorted map; an absent value shows as null.
 */
package com.dorvirix.android.donate.utility

import java.util.SortedMap

internal class SortedKeyValueText(private val map: SortedMap<String, *>) : (String) -> CharSequence {

  override fun invoke(key: String): CharSequence {
    return "$key=${map[key]}"
  }

}
