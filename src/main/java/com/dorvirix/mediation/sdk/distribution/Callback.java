package com.dorvirix.mediation.sdk.distribution;

/**
 * 回调。
 */
public interface Callback {

    /**
     * 广告填充成功。
     * @param placement 广告位。
     * @param adapter 广告来源具体对象。
     */
    void onLoadSuccess(Placement placement, MediationAdapter adapter);

    /**
     * 广告填充失败。
     * @param placement 广告位。
     * @param code 错误码。
     * @param message 错误信息。
     */
    void onLoadFailure(Placement placement, int code, String message);

    /**
     * 显示广告。
     * @param placement 广告位。
     * @param adapter 广告来源。
     */
    void onShowSuccess(Placement placement, MediationAdapter adapter);

    /**
     * 显示广告时出现错误。
     * @param placement 广告位。
     * @param adapter 广告来源。
     * @param message 消息。
     */
    void onShowFailure(Placement placement, MediationAdapter adapter, String message);

    /**
     * 广告被点击。
     * @param placement 广告位。
     * @param adapter 广告来源。
     */
    void onClicked(Placement placement, MediationAdapter adapter);

    /**
     * 关闭广告
     * @param placement 广告位。
     * @param adapter 广告来源。
     * @param complete 是否完成了广告（针对视频广告）。
     */
    void onClosed(Placement placement, MediationAdapter adapter, boolean complete);

    /**
     * 跳过广告。
     * @param placement 广告位。
     * @param adapter 广告来源。
     */
    void onSkip(Placement placement, MediationAdapter adapter);


    /**
     * 倒计时回调。
     * @param placement 广告位。
     * @param adapter 广告来源。
     * @param secondsUntilFinished 还剩多少秒。
     */
    void onTick(Placement placement, MediationAdapter adapter, long secondsUntilFinished);

    /**
     * 奖励。
     * @param placement 广告位。
     * @param adapter 广告来源。
     * @param rewardItem 奖励类型。
     * @param amount 奖励数量。
     */
    void onRewarded(Placement placement, MediationAdapter adapter, String rewardItem, int amount);

}
