/*
 * Callback that receives one notification message as a string.
 */
package com.welnedor.push

interface OnNewNotificationMessageListener {
    fun onNewMessage(msg: String)
}
