/*
 * A callable that stores the version code, widened to Long, under sync_uid_version in the client's
 * preferences.
 */
package com.welnedor.android.donate.utility

internal class SaveSyncVersionAction(
    private val client: GoogleBillingClient,
    private val currentVersionCode: Int
) : () -> Unit {

    override fun invoke() {
        client.preferences.edit().putLong("sync_uid_version", currentVersionCode.toLong()).apply()
    }

}
