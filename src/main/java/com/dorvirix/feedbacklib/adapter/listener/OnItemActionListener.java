package com.dorvirix.feedbacklib.adapter.listener;

/**
 * An adapter reports a tap on its item at pos; action tells what was tapped (0 for the item itself).
 */
public interface OnItemActionListener {
    void onPositiveAction(int pos, int action);
}
