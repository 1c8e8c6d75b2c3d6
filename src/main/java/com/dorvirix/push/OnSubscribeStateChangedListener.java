package com.dorvirix.push;

import com.dorvirix.push.data.PushSubscribe;

/**
 * Success callbacks receive the subscription or topic. Failure callbacks receive only an error
 * text.
 */
public interface OnSubscribeStateChangedListener {

    /**
     * Topic订阅成功
     * @param subscribe 订阅数据
     */
    void onSubscribeSuccess(PushSubscribe subscribe);

    /**
     * Topic订阅失败
     * @param error 错误信息
     */
    void onSubscribeFail(String error);

    /**
     * Topic取消订阅成功
     * @param topic 取消的Topic
     */
    void onUnsubscribeSuccess(String topic);

    /**
     * Topic取消订阅失败
     * @param error 错误信息
     */
    void onUnsubscribeFail(String error);

}
