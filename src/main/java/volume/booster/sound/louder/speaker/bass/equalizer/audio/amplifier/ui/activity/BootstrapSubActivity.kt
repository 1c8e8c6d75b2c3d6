/*
 * Shows the subscription offer screen: a feature banner, a trial switch and a Continue action.
 * Product data arrives via callbacks from BillingHelper. Product and order callbacks fill the
 * price texts and record the latest order in lastPurchase. That order then decides whether
 * purchases pass an old SKU, what the resume button does, and whether back leaves at once or first
 * shows the abandon dialog. Every exit goes through start2Next(), which can run its body only
 * once. It may open the home screen and then finishes the activity.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dorvirix.android.donate.SKUS_V3
import com.dorvirix.android.donate.utility.Util
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.billing.BillingHelper
import com.dorvirix.billing.ManageProfessionalActivity
import com.dorvirix.common.ext.px
import com.dorvirix.common.utils.DisplayUtil
import com.dorvirix.common.utils.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.BootstrapSubBannerAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.BootstrapSubBannerData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityBootstrapSubscriptionBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.EventStatisticHelper
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper.LoadingView
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.AdManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.BootstrapSubDialogFragment

class BootstrapSubActivity : BaseViewBindActivity<ActivityBootstrapSubscriptionBinding>() {
    /**
     * Created lazily on first use, so getFrom() reads the launch intent's "from" extra once, when
     * billing starts.
     */
    private val billingHelper by lazy { BillingHelper(this, getFrom()) }
    private var loadingView: LoadingView? = null
    private var currentPosition: Int = 0
    private var bootstrapSubDialogFragment: BootstrapSubDialogFragment? = null
    /**
     * First order or purchase reported by billing, or null if none has been seen. A non-null value
     * turns the resume button into a manage link and lets back exit without the abandon dialog.
     */
    private var lastPurchase: Order? = null
    /**
     * Kept so handleBack() can update the cached dialog's negative button with the current price
     * on every show.
     */
    private var negativeButton: TextView? = null
    /**
     * Built once in handleBack() and reused. A new purchase dismisses it.
     */
    private var professionalAbandonDialog: AlertDialog? = null

    private fun getStart2Home(): Boolean {
        // Defaults to true when the extra is absent, matching createIntent's default.
        return intent?.getBooleanExtra(K_START_HOME, true) ?: true
    }

    private fun getFrom(): String {
        // An empty string when the activity was launched without the "from" extra.
        return intent?.getStringExtra(K_FROM) ?: ""
    }

    override fun initBinding(): ActivityBootstrapSubscriptionBinding {
        return ActivityBootstrapSubscriptionBinding.inflate(layoutInflater)
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Runs before the other init steps, because the window goes fullscreen and setInsertTop
        // then shifts the top buttons.
        setFullscreen(true, false)
        initViewPager()
        initAnim()
        initLoadingView()
        initListener()
        initDefaultView()
    }

    /**
     * Because the layout draws under the status bar, the resume and close buttons get the inset as
     * top margin so they stay tappable.
     */
    override fun setInsertTop(systemWindowInsetTop: Int) {
        super.setInsertTop(systemWindowInsetTop)
        (binding.resume.layoutParams as ConstraintLayout.LayoutParams).topMargin = systemWindowInsetTop
        (binding.close.layoutParams as ConstraintLayout.LayoutParams).topMargin = systemWindowInsetTop
    }

    private fun initLoadingView() {
        // The runnable calls billingHelper.start() again, so whenever LoadingView invokes it the
        // billing connection is requested anew.
        loadingView = LoadingView(binding.loadingInclude.loadingRoot, object : Runnable {
            override fun run() {
                billingHelper.start()
            }
        })
        loadingView?.start()
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBilling()
        // Records which entry point opened the screen, using the same "from" value passed to
        // BillingHelper.
        EventStatisticHelper.onPurchaseOpen(getFrom())
    }

    private fun initBilling() {
        billingHelper.start()
        // Callbacks are plain properties assigned right after start(). Each is read when the
        // helper reports a result.
        billingHelper.onProductsAvailable = { productList ->
            loadingView?.onLoadCompleted(true)
            val text = productList.toTypedArray().contentToString()
            Logging.e(TAG, "订阅结果： $text")

            binding.actionView.visibility = View.VISIBLE
            binding.allPlansTv.visibility = View.VISIBLE
            binding.containerLayout.visibility = View.VISIBLE
            setBillingDetail()
        }
        // Only ends the loading view as failed. The offer views stay in their initial state.
        billingHelper.onFailAction = {
            loadingView?.onLoadCompleted(false)
        }
        // Uses only the first order. An empty list leaves lastPurchase and the resume text
        // unchanged.
        billingHelper.onOrdersAvailable = {
            if (it.isNotEmpty()) {
                lastPurchase = it[0]
                binding.resume.text = getString(R.string.manage)
            }
        }
        // A new purchase is stored, pushed to the open plans dialog, closes the abandon dialog,
        // and hides the buy controls if the VIP check passes.
        billingHelper.onPurchaseAvailable = {
            if (it.isNotEmpty()) {
                lastPurchase = it[0]
                lifecycleScope.launch {
                    // AdManager.isVip() runs on the IO dispatcher. Its result is used back on the
                    // main thread.
                    val isSub = withContext(Dispatchers.IO) {
                        AdManager.isVip()
                    }
                    // Auto-navigates only for purchases started from the main Continue button.
                    // Purchases from the plans dialog or abandon dialog keep the user here.
                    if (isSub && isNextBtPurchase) start2Next()
                }
                bootstrapSubDialogFragment?.refreshBtView(lastPurchase)
                professionalAbandonDialog?.dismiss()
                refreshSubView()
            }
        }
    }

    private fun initDefaultView() {
        binding.allPlansTv.paintFlags = binding.allPlansTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private var isNextBtPurchase = false
    private fun initListener() {
        // Toggling trial swaps prices and texts between the two yearly products; see
        // setBillingDetail().
        binding.switchBtn.setOnClickListener {
            setBillingDetail()
        }
        binding.nextLayout.setOnClickListener {
            lifecycleScope.launch {
                val isSub = withContext(Dispatchers.IO) { AdManager.isVip() }
                // A VIP user just moves on. If the selected yearly product has not loaded, the
                // button also just moves on instead of buying.
                if (isSub) start2Next() else {
                    val product = getCurrentSelectProduct() ?: return@launch start2Next()
                    // The old SKU is passed only when the stored order is still renewing.
                    // Otherwise the purchase starts with no oldSku.
                    val sku = if (lastPurchase?.renewing == true) {
                        lastPurchase?.sku
                    } else {
                        null
                    }
                    isNextBtPurchase = true
                    billingHelper.purchase(product.id, oldSku = sku)
                }
            }
        }
        binding.allPlansTv.setOnClickListener {
            // Cleared so a purchase made from the plans dialog does not trigger the automatic
            // start2Next() in onPurchaseAvailable.
            isNextBtPurchase = false
            showBottomDialog()
        }
        binding.close.setOnClickListener {
            onBackPressed()
        }
        binding.resume.setOnClickListener {
            // With a known order, resume opens subscription management for that SKU. Without one,
            // a recover/contact dialog is shown.
            if (lastPurchase != null) {
                ManageProfessionalActivity.toThere(this, lastPurchase!!.sku)
                return@setOnClickListener
            }
            val negative = AlertDialog.Builder(this)
                .setTitle(R.string.professional_recover_title)
                .setMessage(R.string.professional_recover_description)
                .setPositiveButton(R.string.contact_us) { dialog, which ->
                    Util.toEmail(this, "support@booster.example")
                }
                .show()
                .getButton(DialogInterface.BUTTON_POSITIVE)
            // Colors the dialog's positive (contact) button, despite the variable name.
            negative?.setTextColor(resources.getColor(R.color.colorAccent))
        }
    }

    private fun showBottomDialog() {
        // The dialog gets the product list already narrowed to the trial or no-trial yearly
        // variant, plus the current order for its button state.
        bootstrapSubDialogFragment = BootstrapSubDialogFragment.newInstance(
            getCurrentAllProducts(),
            hasTrial = binding.switchBtn.isChecked,
            lastPurchase
        )
        bootstrapSubDialogFragment?.show(
            supportFragmentManager,
            "sub_dialog"
        )
        // Listeners are set after show(). The dialog calls them only on user action. The oldSku
        // rule matches the Continue button.
        bootstrapSubDialogFragment?.onNextListener = {
            val sku = if (lastPurchase?.renewing == true) {
                lastPurchase?.sku
            } else {
                null
            }
            billingHelper.purchase(it.id, oldSku = sku)
        }
        // Closing the dialog re-checks VIP status in case a purchase completed while it was open.
        bootstrapSubDialogFragment?.onCloseListener = {
            refreshSubView()
        }
    }

    private fun refreshSubView() {
        lifecycleScope.launch {
            val isSub = withContext(Dispatchers.IO) { AdManager.isVip() }
            // Non-VIP users see no change. VIP users lose the price and trial views, and the
            // buttons read continue and manage.
            if (isSub) {
                binding.cancelDescTv.visibility = View.INVISIBLE
                binding.actionView.visibility = View.INVISIBLE
                binding.tryoutLayout.visibility = View.INVISIBLE
                binding.priceDescribe.visibility = View.INVISIBLE
                binding.allPlansTv.visibility = View.INVISIBLE
                binding.next.text = getString(R.string.continue_string)
                binding.resume.text = getString(R.string.manage)
            }
        }
    }

    private fun setBillingDetail() {
        // Checked switch means the trial offer, priced from the first yearly product
        // (pro.sub.year.v20). Unchecked uses the second (pro.sub.year.v21).
        if (binding.switchBtn.isChecked) {
            val priceStr = getYearProduct().first?.price
            binding.priceDescribe.text = getString(R.string.try_free_and_anytime_cancel, priceStr.toString())
            binding.trialView.text = getString(R.string.free_trial_enabled)
            binding.next.text = getString(R.string.start_your_free_trial)
            binding.actionView.text = getString(R.string.sub_has_trial_describe_for_user)
        } else {
            val priceStr = getYearProduct().second?.price
            binding.priceDescribe.text = getString(R.string.no_trial_every_year_desc, priceStr.toString())
            binding.trialView.text = getString(R.string.professional_abandon_title)
            binding.next.text = getString(R.string.continue_string)
            binding.actionView.text = getString(R.string.sub_no_trial_describe_for_user)
        }
    }

    /**
     * The first element is pro.sub.year.v20 and the second is pro.sub.year.v21. Either is null
     * until billing has loaded that product.
     */
    private fun getYearProduct(): Pair<Product?, Product?> {
        return Pair(
            billingHelper.getAllProducts.find { it.id == "pro.sub.year.v20" },
            billingHelper.getAllProducts.find { it.id == "pro.sub.year.v21" })
    }

    private fun getCurrentSelectProduct(): Product? {
        return if (binding.switchBtn.isChecked) {
            getYearProduct().first
        } else {
            getYearProduct().second
        }
    }

    /**
     * Keeps only products whose id appears in SKUS_V3, removes duplicates via toSet(), then drops
     * the yearly variant that does not match the switch. For example, with the switch checked, v21
     * is removed and v20 stays with the other SKUS_V3 products.
     */
    private fun getCurrentAllProducts(): ArrayList<Product> {
        val allProducts = ArrayList<Product>()
        val distinctProduct = billingHelper.getAllProducts.filter { product ->
            SKUS_V3.any { it.id == product.id }
        }.toSet()
        if (binding.switchBtn.isChecked) {
            allProducts.addAll(distinctProduct.filter {
                it.id != "pro.sub.year.v21"
            })
        } else {
            allProducts.addAll(distinctProduct.filter {
                it.id != "pro.sub.year.v20"
            })
        }
        return allProducts
    }

    /**
     * One-shot guard, so that the purchase callback, back press and dialog close cannot each
     * launch the home screen.
     */
    private var start2Next = true

    /**
     * On the first call, it opens MainActivity with CLEAR_TOP when the start_home extra allows,
     * then finishes. Later calls do nothing.
     */
    private fun start2Next() {
        if (start2Next) {
            if (getStart2Home()) {
                val intent = MainActivity.createIntent(this, true)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
            finish()
            start2Next = false
        }
    }

    /**
     * 初始化banner
     */
    private fun initViewPager() {
        val adapter = BootstrapSubBannerAdapter()
        // Ties the banner to the activity lifecycle, then configures it with autoplay and looping
        // and wires it to the indicator.
        binding.banner.registerLifecycleObserver(lifecycle)
            .setAdapter(adapter)
            .setAutoPlay(true)
            .setCanLoop(true)
            .setIndicatorSliderWidth(0, 0)
            .setPageMargin(DisplayUtil.dp2px(this, 20f))
            .setIndicatorView(binding.indicatorView)
            .create()

        // Data is set before the page callback and indicator setup, so initIndicatorView() reads
        // the full count of six pages.
        binding.banner.refreshData(generateData())
        // Scroll and selection events are forwarded to the indicator view by hand, and the
        // selected page is kept in currentPosition.
        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                binding.indicatorView.onPageSelected(position)
            }
        })
        initIndicatorView()
    }

    /**
     * Page size comes from the adapter's item count, so it must run after refreshData().
     */
    private fun initIndicatorView() {
        binding.indicatorView
            .setSliderColor(
                ContextCompat.getColor(this, R.color.sub_banner_indicator_normal),
                ContextCompat.getColor(this, R.color.sub_banner_indicator_select)
            )
            .setSliderWidth(6f.px)
            .setSliderHeight(6f.px)
            .setSlideMode(3)
            .setIndicatorStyle(0)
            .setPageSize(binding.banner.adapter.itemCount)
            .notifyDataChanged()
    }

    /**
     * 启动动画
     */
    private fun initAnim() {
        // Posted so the animation starts after the view is attached and laid out.
        binding.animView.post { binding.animView.start() }
    }

    /**
     * All back presses, including the close button, go through handleBack() instead of the default
     * finish.
     */
    override fun onBackPressed() {
        handleBack()
    }

    private fun handleBack() {
        // A user with an order leaves at once. So does a user for whom the trial product has not
        // loaded.
        if (lastPurchase != null) {
            start2Next()
            return
        }
        val product = getYearProduct().first ?: return start2Next()

        // Destructuring takes the first and fourth components of Product as productId and price.
        val (productId, _, _, price) = product
        // The dialog is inflated and wired only the first time. Later back presses reuse it and
        // just refresh the price text.
        if (professionalAbandonDialog == null) {
            val context = this
            val decorView = LayoutInflater.from(context).inflate(R.layout.layout_professional_abandon, null)
            professionalAbandonDialog = AlertDialog.Builder(context)
                .setView(decorView)
                .create()
            // Removing the window background lets the custom layout's own background and shape
            // show.
            professionalAbandonDialog!!.window!!.decorView.background = null
            // The close icon is the only path in the dialog that leaves the screen.
            decorView.findViewById<ImageView>(R.id.ic_close).setOnClickListener {
                professionalAbandonDialog?.dismiss()
                start2Next()
            }
            negativeButton = decorView.findViewById(R.id.negative_button)
            // The positive button buys the trial product captured at first build, using the same
            // oldSku rule as the other purchase paths.
            decorView.findViewById<Button>(R.id.positive_button).apply {
                text = getString(R.string.free_trial)
                setOnClickListener {
                    val sku = if (lastPurchase?.renewing == true) {
                        lastPurchase?.sku
                    } else {
                        null
                    }
                    billingHelper.purchase(productId, oldSku = sku)
                }
            }
            professionalAbandonDialog!!.setOnCancelListener {
            }
        }
        // Set before each show, so the negative button carries the price of the trial product that
        // handleBack() looked up.
        negativeButton?.text = getString(R.string.subs_free_trail_year, price)
        professionalAbandonDialog?.show()
    }

    /**
     * Builds six banner pages with indices 0 to 5, each pairing a drawable with a feature label.
     */
    private fun generateData(): List<BootstrapSubBannerData> {
        val bannerList = mutableListOf<BootstrapSubBannerData>()
        var index = 0
        val id = R.drawable.ic_sub_banner_remove_ad
        val res = getString(R.string.remove_ads)
        bannerList.add(BootstrapSubBannerData(index, id, res))
        index++

        val id2 = R.drawable.ic_sub_banner_marquee
        val res2 = getString(R.string.customize_edge_light)
        bannerList.add(BootstrapSubBannerData(index, id2, res2))
        index++

        val id3 = R.drawable.ic_sub_banner_shake
        val res3 = getString(R.string.shake_phone_next)
        bannerList.add(BootstrapSubBannerData(index, id3, res3))
        index++

        val id4 = R.drawable.ic_sub_banner_time_off
        val res4 = getString(R.string.sleep_timer)
        bannerList.add(BootstrapSubBannerData(index, id4, res4))
        index++

        val id5 = R.drawable.ic_sub_banner_customer_service
        val res5 = getString(R.string.exclusive_customer_service)
        bannerList.add(BootstrapSubBannerData(index, id5, res5))
        index++

        val id6 = R.drawable.ic_sub_banner_more
        val res6 = getString(R.string.more_new_features)
        bannerList.add(BootstrapSubBannerData(index, id6, res6))
        return bannerList
    }

    companion object {
        private const val TAG = "BootstrapSubActivity"
        private const val K_START_HOME = "start_home"
        private const val K_FROM = "from"

        @JvmOverloads
        fun createIntent(activity: Activity, start2Home: Boolean = true, from: String = ""): Intent {
            val intent = Intent(activity, BootstrapSubActivity::class.java)
            intent.putExtra(K_START_HOME, start2Home)
            intent.putExtra(K_FROM, from)
            return intent
        }
    }

}
