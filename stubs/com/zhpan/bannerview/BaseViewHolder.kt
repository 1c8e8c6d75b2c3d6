/*
 * Stand-in for the zhpan bannerview library (no registry here serves it): the holder of one
 * banner page. Only the members the app calls.
 */
package com.zhpan.bannerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
