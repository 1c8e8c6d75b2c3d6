package com.dorvirix.push;

import com.dorvirix.push.data.MessageInfo;

/**
 * 新消息监听
 */
public interface OnNewMessageListener {

    /**
     * 收到一条新消息
     *
     * @param messageInfo 数据
     */
    void onNewMessage(MessageInfo messageInfo);

}
