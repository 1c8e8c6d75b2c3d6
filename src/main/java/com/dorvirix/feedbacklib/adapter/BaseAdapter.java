/*
 * Base for the RecyclerView adapters here, holding the single item-action listener that subclasses
 * call after a null check when an item is tapped.
 */
package com.dorvirix.feedbacklib.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.feedbacklib.adapter.listener.OnItemActionListener;

public abstract class BaseAdapter <T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected OnItemActionListener mOnItemActionListener;

    public void setOnItemActionListener(OnItemActionListener callBack) {
        this.mOnItemActionListener = callBack;
    }
}
