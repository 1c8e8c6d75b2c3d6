/*
 * Maps a key to key=value text from the sorted map; absent keys print null.
 */
package com.dorvirix.android.donate.utility

import java.util.SortedMap

internal class DataFormatter(
    private val map: SortedMap<String, Any?>
) : (String) -> CharSequence {

    override fun invoke(key: String) = "$key=${map[key]}"
}
