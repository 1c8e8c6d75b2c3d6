package com.dorvirix.feedbacklib.helper;

/**
 * Called on the main thread when a helper's data changes.
 */
public interface OnDataChangeListener<T> {
    void onDataChanged(T data);
}
