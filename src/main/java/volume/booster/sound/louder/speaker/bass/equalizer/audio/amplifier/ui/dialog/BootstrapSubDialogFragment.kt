/*
 * Bottom sheet that offers purchase products and lets the user pick one. Its button label and
 * enabled state depend on the picked product and the last order. newInstance stores the products,
 * a trial flag and the last order in the arguments, which the getters at the end read back.
 * refreshBtView compares the picked product's time with that of the product matching the order's
 * sku, then refreshActionView sets the description. The host gets the choice through
 * onNextListener and the close through onCloseListener.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvirix.android.donate.hasTrialSkuList
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.android.donate.vo.TimeUnit
import com.dorvirix.billing.adapter.ProfessionalAdapter
import com.dorvirix.common.utils.Logging
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.DialogBootstrapSubBottomLayoutBinding

class BootstrapSubDialogFragment : BaseBottomSheetDialogFragment<DialogBootstrapSubBottomLayoutBinding>() {

    companion object {
        /**
         * 是否有trial
         */
        private const val K_HAS_TRIAL = "has_trial"

        /**
         * 产品列表
         */
        private const val K_PRODUCT_LIST = "product_list"

        /**
         * 上一次的购买情况
         */
        private const val K_LAST_ORDER = "last_order"

        /**
         * The dialog has to be created here, because productList, hasTrial and lastOrder are read
         * only from these arguments; lastOrder may be null.
         */
        fun newInstance(
            product: ArrayList<Product>,
            hasTrial: Boolean = false,
            lastOrder: Order? = null
        ): BootstrapSubDialogFragment {
            return BootstrapSubDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(K_HAS_TRIAL, hasTrial)
                    putParcelableArrayList(K_PRODUCT_LIST, product)
                    putParcelable(K_LAST_ORDER, lastOrder)
                }
            }
        }
    }

    var onNextListener: ((Product) -> Unit)? = null

    var onCloseListener: (() -> Unit)? = null

    /**
     * Order that drives the button state; refreshBtView overwrites it on every call, and
     * refreshBtContent falls back to the argument order while it is null.
     */
    var currentLastOrder: Order? = null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBootstrapSubBottomLayoutBinding {
        return DialogBootstrapSubBottomLayoutBinding.inflate(inflater)
    }

    override fun initView(view: View) {
        initRv()
        initBt()
        binding.nextLayout.post {
            refreshBtContent()
        }
    }

    private fun initRv() {
        val adapter = ProfessionalAdapter()
        binding.recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        }
        // 设置初始选择的Hodest
        productList.forEach {
            // The initial choice comes from each product's hottest flag. If several are hottest,
            // getSelectProduct takes the first; if none is, refreshBtView leaves the button
            // untouched.
            it.selected = it.hottest
        }
        adapter.setDataList(productList)
        adapter.notifyDataSetChanged()
        adapter.setOnItemClickListener { _, position, product ->

            productList.forEach {
                // Single selection: clear every flag, then set the one whose id matches the tapped
                // product.
                it.selected = false
            }
            productList.forEach {
                if (it.id == product.id) {
                    it.selected = true
                }
            }
            this.refreshBtContent()
            // A tap on a product also fires onNextListener at once whenever the refreshed button
            // is enabled.
            if (binding.nextLayout.isEnabled) {
                this.setClickListener()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun initBt() {
        // 设置Next内容
        if (hasTrial) {
            // Initial label only; refreshBtView replaces it once the fragment is resumed and a
            // product is selected.
            binding.next.text = getString(R.string.start_your_free_trial)
        } else {
            binding.next.text = getString(R.string.continue_string)
        }
        binding.nextLayout.setOnClickListener {
            this.setClickListener()
        }
        binding.close.setOnClickListener {
            onCloseListener?.invoke()
            close()
        }
    }

    /**
     * 调整底部内容
     */
    private fun refreshBtContent() {
        if (currentLastOrder == null) {
            currentLastOrder = lastOrder
        }
        this.refreshBtView(currentLastOrder)
    }

    fun refreshBtView(lastPurchase: Order? = null) {
        // Stored even when the UI is not updated, so a later refreshBtContent reuses it; passing
        // null makes the next refreshBtContent reload the argument order.
        this.currentLastOrder = lastPurchase
        Logging.d("订阅", "!isResumed : ${!isResumed}")
        if (!this.isResumed) return // 不更改UI
        val current = getSelectProduct() ?: return
        val next: AppCompatTextView = binding.next

        // 获取已经订阅了的状态，当前选择的状态， 计算出能做什么操作

        // 上一次订阅/购买
        val lastSubscribe = productList.firstOrNull { lastPurchase?.sku == it.id }
        Logging.d("订阅", "last : $lastSubscribe")
        Logging.d("订阅", "lastPurchase : $lastPurchase")
        Logging.d("订阅", "current : $current")

        // A time of 0 marks a lifetime product, so it compares below any subscription period.
        // lastSubscribe is null when there is no order or no product id equals its sku.
        if (lastSubscribe == null) {
            // 1. 没有订阅过
            binding.nextLayout.isEnabled = true
            if (current.time == 0) {
                // 1.1 点击的是终生会员
                next.setText(R.string.upgrade_pro)
            } else {
                // 1.2 点击的是订阅，检测时间是否是trial
                val isTrialSku = hasTrialSkuList().contains(current.id)
                if (isTrialSku) {
                    next.setText(R.string.start_your_free_trial)
                } else {
                    next.setText(R.string.continue_string)
                }
            }
        } else {
            // 2. 有订阅过
            if (lastSubscribe.time == 0) {
                // 2.1 订阅的是终生版
                if (lastPurchase != null) {
                    // 购买
                    binding.nextLayout.isEnabled = false
                    next.setText(R.string.thank_for_professional_lifetime)
                }
            } else {
                // Example: the order is for a product with time 1 and the user picks time 12. The
                // times differ and 1 < 12, so the button reads upgrade and is enabled. Picking
                // time 1 again shows the thank-you or resume label, depending on renewing.
                if (current.time == lastSubscribe.time) {
                    // 2.2 点击的是订阅这一档
                    if (lastPurchase != null && lastPurchase.renewing) {
                        // 是订阅，且是自动续订
                        binding.nextLayout.isEnabled = false
                        next.setText(R.string.thank_for_subscribe)
                    } else {
                        // 已订阅但用户取消了自动续订
                        binding.nextLayout.isEnabled = true
                        next.setText(R.string.subs_resume)
                    }
                } else if (lastSubscribe.time < current.time) {
                    // 2.3 选择的订阅周期更长，可升级
                    binding.nextLayout.isEnabled = true
                    next.setText(R.string.upgrade)
                } else {
                    // 2.4 点击终生或小于自动续订
                    if (current.time == 0 && (lastPurchase == null || !lastPurchase.renewing)) {
                        // 终生
                        next.setText(R.string.upgrade_pro)
                        binding.nextLayout.isEnabled = true
                    } else {
                        // Reached when the picked product is shorter than the ordered one, or is
                        // lifetime while the order renews. For example, a renewing order with time
                        // 12 and a picked time of 0 land here, but the same order without renewal
                        // enables upgrade_pro.
                        binding.nextLayout.isEnabled = false
                        next.setText(R.string.thank_for_subscribe)
                    }
                }
            }
        }
        // 刷新描述
        refreshActionView(current)
    }

    private fun refreshActionView(product: Product) {
        val price = product.price
        val timeUnit = product.timeUnit
        val actionView = binding.actionView
        val isTrialSku = hasTrialSkuList().contains(product.id)
        // 有免费试用按钮
        actionView.isVisible = this.hasTrial
        // The description follows the time unit: lifetime text, or yearly text with the price
        // formatted in (trial wording only for skus in hasTrialSkuList), or blank for monthly. Any
        // other unit keeps the previous text. Visibility follows the hasTrial argument, not the
        // product.
        if (timeUnit == TimeUnit.NONE) {
            actionView.text = getString(R.string.purchase_lifetime_description)
        } else if (timeUnit == TimeUnit.YEAR) {
            if (isTrialSku) {
                actionView.text = getString(R.string.subs_free_trail_year, price)
            } else {
                actionView.text = getString(R.string.no_trial_every_year_desc, product.price)
            }
        } else if (timeUnit == TimeUnit.MONTH) {
            actionView.text = ""
        }
    }

    private fun setClickListener() {
        val current = getSelectProduct()
        // Nothing is sent when no product is selected.
        if (current != null) {
            onNextListener?.invoke(current)
        }
    }

    private fun getSelectProduct(): Product? {
        return productList.firstOrNull { it.selected == true }
    }


    // 传参
    private val productList: ArrayList<Product>
        get() = arguments?.getParcelableArrayList(K_PRODUCT_LIST) ?: ArrayList()

    /**
     * Like productList and lastOrder, read from the arguments on each access; false when there are
     * no arguments.
     */
    private val hasTrial: Boolean
        get() = arguments?.getBoolean(K_HAS_TRIAL) ?: false

    private val lastOrder: Order?
        get() = arguments?.getParcelable(K_LAST_ORDER)
}
