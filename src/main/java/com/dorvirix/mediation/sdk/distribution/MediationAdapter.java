/*
 * Defines the shape every network adapter shares: settings held in an extras map, a bit-flag load
 * and show state, and event methods that pass each event to one optional Callback along with the
 * adapter itself. A caller sets extras and then calls load. load reads the unit id from extras and
 * hands it to the subclass's loadInternal. Subclasses record later progress through the protected
 * setState and report events through the on* methods. release resets the state before the subclass
 * frees its resources.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.dorvirix.mediation.sdk.distribution.observer.AdValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 抽象出来的聚合sdk接口包括：接入对接最好调用，统一API，让调用层方便操作
 */
public abstract class MediationAdapter {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            ST_NONE, ST_LOADING, ST_LOAD_SUCCESS, ST_LOAD_FAILURE,
            ST_SHOWING, ST_SHOW_SUCCESS, ST_SHOW_FAILURE,
            ST_CLICKED, ST_IMPRESSION, ST_CLOSED
    })
    protected @interface State {

    }

    /**
     * States are cumulative bit masks. Every state after a successful load keeps the
     * ST_LOAD_SUCCESS bit (0b10). ST_CLICKED, ST_IMPRESSION and ST_CLOSED also keep all bits of
     * ST_SHOW_SUCCESS, so the isLoaded and isShown masks still match after later events. For
     * example, ST_CLICKED & ST_SHOW_SUCCESS is 0b100010, so a clicked ad counts as shown.
     */
    protected static final int ST_NONE = 0;
    protected static final int ST_LOADING = 0b1;
    protected static final int ST_LOAD_SUCCESS = 0b10;
    protected static final int ST_LOAD_FAILURE = 0b100;
    protected static final int ST_SHOWING = 0b10010;
    protected static final int ST_SHOW_SUCCESS = 0b100010;
    protected static final int ST_SHOW_FAILURE = 0b1000010;
    protected static final int ST_CLICKED = 0b100100010;
    protected static final int ST_IMPRESSION = 0b1100100010;
    protected static final int ST_CLOSED = 0b10000100010;

    public MediationAdapter(int mediationId, String name, String pid, String type) {
        this.mediationId = mediationId;
        this.name = name;
        this.pid = pid;
        this.type = type;
    }

    protected String pid;
    protected int mediationId;
    protected String name;
    private @State
    int state;
    protected String type;
    protected boolean downloadDirectly;
    protected Map<String, Object> extras = new HashMap<>();
    private Callback callback;

    public void setExtras(Map<String, Object> extras) {
        // Clearing first makes this a full replace. A null or empty argument leaves no keys, so
        // getUnitId returns null and load does nothing.
        this.extras.clear();
        if (null != extras && !extras.isEmpty()) {
            this.extras.putAll(extras);
        }
    }

    //  Getter
    public String getName() {
        return name;
    }

    public String getAppId() {
        try {
            if (extras.containsKey(MediationConstants.AD_EXT_KEY_AID)) {
                Object appId = extras.get(MediationConstants.AD_EXT_KEY_AID);
                return null != appId ? (String) appId : null;
            }
        } catch (Exception e) {
            // value of unexpected type: treated as absent
        }
        return null;
    }

    public String getUnitId() {
        try {
            if (extras.containsKey(MediationConstants.AD_EXT_KEY_UID)) {
                Object unitId = extras.get(MediationConstants.AD_EXT_KEY_UID);
                return null != unitId ? (String) unitId : null;
            }
        } catch (Exception e) {
            // value of unexpected type: treated as absent
        }
        return null;
    }


    public boolean isCacheAble() {
        try {
            Object object = extras.get(MediationConstants.AD_EXT_CACHE_ABLE);
            // A missing key, a null value or false all give false. Only a stored Boolean true
            // makes the adapter cacheable.
            return null != object && (Boolean) object;
        } catch (Exception e) {
            // value of unexpected type: treated as not cacheable
        }
        return false;
    }

    public String getType() {
        return type;
    }

    public boolean isConsentPrivacy() {
        try {
            if (extras.containsKey(MediationConstants.AD_EXT_KEY_CONSENT)) {
                Object consentObject = extras.get(MediationConstants.AD_EXT_KEY_CONSENT);
                // Consent defaults to true: a missing key, a null value and the catch path all
                // return true. Only an explicit Boolean false withholds it.
                return null == consentObject ? true : (Boolean) consentObject;
            }
        } catch (Exception e) {
            // value of unexpected type: consent assumed
        }
        return true;
    }

    public boolean isFailed() {
        // Uses exact equality, so only the two failure states themselves count. ST_SHOW_FAILURE
        // still carries the 0b10 bit, so a failed show also reads as loaded in isLoaded.
        return state == ST_LOAD_FAILURE || state == ST_SHOW_FAILURE;
    }

    public boolean isLoaded() {
        return (state & ST_LOAD_SUCCESS) == ST_LOAD_SUCCESS;
    }

    public boolean isShown() {
        // True for ST_SHOW_SUCCESS, ST_CLICKED, ST_IMPRESSION and ST_CLOSED. ST_SHOWING (0b10010)
        // lacks the 0b100000 bit, so an ad still being shown does not count yet.
        return (state & ST_SHOW_SUCCESS) == ST_SHOW_SUCCESS;
    }

    //  相关操作
    public void setChannelID(int channelID) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setupCachePool(Collection<Placement> placements) {
    }

    public void setDownloadDirectly(boolean downloadDirectly) {
        this.downloadDirectly = downloadDirectly;
    }

    public abstract String getVersion();

    public abstract void initialize(Context context, AdapterInitializationCallback callback);

    public final void load(Context context) {
        // A load already in flight is ignored rather than restarted. Any other state, including a
        // finished load, is reset so the load can run again.
        if (getState() == ST_LOADING) return;
        setState(ST_NONE);
        String unitId = getUnitId();
        // Without a unit id the state stays ST_NONE and loadInternal is never called, so nothing
        // reports back for this attempt.
        if (null == unitId) return;
        // The state is set before loadInternal runs, so a state the subclass sets during that call
        // is not overwritten afterwards.
        setState(ST_LOADING);
        loadInternal(context, unitId);
    }

    public abstract void loadInternal(Context context, String unitId);

    public abstract void show(Activity activity, @Nullable ViewGroup root);

    public final void release() {
        // The reset comes before releaseInternal, so isLoaded and isShown already return false
        // while the subclass frees resources.
        setState(ST_NONE);
        releaseInternal();
    }

    public abstract void releaseInternal();

    @State
    protected final synchronized void setState(@State int state) {
        this.state = state;
    }

    @State
    public int getState() {
        return state;
    }

    public void onLoadSuccess() {
        if (null != callback) callback.onLoadSuccess(this);
    }

    public void onLoadFailure(int errorCode, String errorMsg) {
        if (null != callback) callback.onLoadFailure(this, errorCode, errorMsg);
    }

    public void onShowSuccess() {
        if (null != callback) callback.onShowSuccess(this);
    }

    public void onShowFailure(String errorMsg) {
        if (null != callback) callback.onShowFailure(this, errorMsg);
    }

    public void onClicked() {
        if (null != callback) callback.onClicked(this);
    }

    public void onTick(long left) {
        if (null != callback) callback.onTick(this, left);
    }


    public void onSkip() {
        if (null != callback) callback.onSkip(this);
    }

    public void onRewarded(String name, int amount) {
        if (null != callback) callback.onRewarded(this, name, amount);
    }

    public void onClosed() {
        onClosed(false);
    }

    public void onClosed(boolean enforced) {
        if (null != callback) callback.onClosed(this, enforced);
    }

    public void onDislike() {
        if (null != callback) callback.onDislike(this);
    }

    public void onPaidEvent(AdValue adValue) {
        // Unlike the other events, this one passes only the AdValue, so the receiver cannot tell
        // which adapter produced it.
        if (null != callback) callback.onPaidEvent(adValue);
    }

    /**
     * Package-private, so only classes in this package can receive adapter events. Each method
     * gets the adapter back, so one receiver can serve several adapters.
     */
    interface Callback {

        void onLoadSuccess(MediationAdapter adapter);

        void onLoadFailure(MediationAdapter adapter, int code, String message);

        void onShowSuccess(MediationAdapter adapter);

        void onShowFailure(MediationAdapter adapter, String message);

        void onClicked(MediationAdapter adapter);

        /**
         * 倒计时,可能调用多次，纯粹剩余毫秒余额
         *
         * @param left 剩余毫秒数
         */
        void onTick(MediationAdapter adapter, long left);

        /**
         * 主动退出（跳过），倒计时过程中退出或点击“跳过”退出
         */
        void onSkip(MediationAdapter adapter);

        /**
         * 奖励到位
         *
         * @param rewardName 奖励名号
         * @param amount     奖励的数额
         */
        void onRewarded(MediationAdapter adapter, String rewardName, int amount);

        /**
         * 广告被关闭
         *
         * @param enforcement 是否为imme关闭，skip(onSkip之后执行)或click\tick(倒计时期间执行)
         */
        void onClosed(MediationAdapter adapter, boolean enforcement);

        void onDislike(MediationAdapter adapter);

        void onPaidEvent(AdValue adValue);
    }
}
