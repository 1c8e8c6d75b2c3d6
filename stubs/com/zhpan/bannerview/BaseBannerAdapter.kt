/*
 * Stand-in for the zhpan bannerview library (no registry here serves it): the app's banner
 * adapters give the page layout and bind one data item to it. Only the members the app calls.
 */
package com.zhpan.bannerview

abstract class BaseBannerAdapter<T> {

    /** The pages' data, as last handed to [BannerViewPager.refreshData]. */
    internal var data: List<T> = emptyList()

    /** The number of real pages (a looping banner shows them over and over). */
    val itemCount: Int
        get() = data.size

    abstract fun bindData(holder: BaseViewHolder<T>?, data: T?, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int
}
