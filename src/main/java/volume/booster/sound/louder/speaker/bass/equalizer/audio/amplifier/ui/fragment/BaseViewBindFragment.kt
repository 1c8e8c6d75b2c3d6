/*
 * Binds to a fragment view inflated from layoutId. In onViewCreated it runs initBinding, initView
 * and initData in that order, so both later steps can use binding.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

import com.dorvirix.common.base.BaseFragment

abstract class BaseViewBindFragment<T : ViewBinding>(@LayoutRes layoutId: Int) :
    BaseFragment(layoutId) {

    private var _binding: T? = null
    val binding get() = _binding!!

    abstract fun initBinding(view: View): T

    abstract fun initView(view: View)

    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = initBinding(view)
        initView(view)
        initData()
    }

    /**
     * binding is kept until onDestroy, so reading it after that throws.
     */
    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

}
