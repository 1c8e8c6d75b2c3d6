/*
 * Common fragment base; the Int constructor passes a layout resource for Fragment to inflate.
 */
package com.dorvirix.common.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment {

    constructor() : super()
    constructor(resourceId: Int) : super(resourceId)

}
