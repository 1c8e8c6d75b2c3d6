/*
 * Reports network availability, and returns false when there is no ConnectivityManager or no
 * active network.
 */
package com.welnedor.android.donate.utility

import android.content.Context
import android.net.ConnectivityManager

object Network {
    fun isAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        manager ?: return false

        val info = manager.activeNetworkInfo
        // The network must be both available and connected.
        return info?.isAvailable == true && info.isConnected
    }
}
