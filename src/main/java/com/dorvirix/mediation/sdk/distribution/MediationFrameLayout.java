/*
 * Frame layout that reports its own window attachment to one optional Callback: onDisplay after it
 * is attached and onDismiss after it is detached, each after FrameLayout's own handling.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediationFrameLayout extends FrameLayout {

    private Callback callback;

    public MediationFrameLayout(Context context) {
        super(context);
    }

    public MediationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) callback.onDisplay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (callback != null) callback.onDismiss();
    }

    /**
     * Each method fires again whenever the view is detached and reattached, for example when it
     * moves between parents.
     */
    public interface Callback {

        void onDisplay();

        void onDismiss();
    }
}
