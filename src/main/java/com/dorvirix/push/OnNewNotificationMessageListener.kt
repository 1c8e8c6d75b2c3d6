/*
 * Callback through which PubActivity hands a received push link onward.
 */
package com.dorvirix.push

/**
 * 接收push消息回调
 *
 */
interface OnNewNotificationMessageListener {

    fun onNewMessage(msg: String)

}
