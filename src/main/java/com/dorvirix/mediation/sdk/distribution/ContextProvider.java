/*
 * Supplies the current context and the foreground activity to SDK code.
 */
package com.dorvirix.mediation.sdk.distribution;

import android.app.Activity;
import android.content.Context;

public interface ContextProvider {
    Context  getCurrentContext();
    Activity getForegroundActivity();
}
