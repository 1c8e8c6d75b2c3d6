/*
 * Runs the subscription screen: a looping banner of feature pages, a horizontal price list and one
 * action button whose label and click action depend on the selected product and the user's last
 * order. initView wires the views, then registers this activity as the callback of the shared
 * billing client. A connection change triggers a purchase query. onOrdersChanged records the first
 * order, picks a SKU generation and requests product details. onProductsAvailable filters the
 * products, and initData sorts and de-duplicates them into the adapter before refreshActionView
 * sets the button. Back may show an abandon dialog with a yearly offer. The showing flag gates
 * callbacks, and setOnDestroyInfo must run before finish so the shared client stops calling this
 * activity.
 */
package com.dorvirix.billing

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvirix.android.donate.Donate
import com.dorvirix.android.donate.hasTrialSkuList
import com.dorvirix.android.donate.SKUS_V1
import com.dorvirix.android.donate.SKUS_V2
import com.dorvirix.android.donate.SKUS_V3
import com.dorvirix.android.donate.utility.ClientCallback
import com.dorvirix.android.donate.utility.GoogleBillingClient
import com.dorvirix.android.donate.utility.Util
import com.dorvirix.android.donate.vo.Order
import com.dorvirix.android.donate.vo.Product
import com.dorvirix.android.donate.vo.Sku
import com.dorvirix.android.donate.vo.TimeUnit
import com.dorvirix.billing.adapter.ProfessionalAdapter
import com.dorvirix.common.ext.px
import com.dorvirix.common.utils.DisplayUtil
import com.dorvirix.common.utils.SPUtil

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.BootstrapSubBannerAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.data.BootstrapSubBannerData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityProfessionalSubLayoutBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity.BaseViewBindActivity

/**
 * Professional subscribe activity
 */
open class ProfessionalDorviRixActivity : BaseViewBindActivity<ActivityProfessionalSubLayoutBinding>(),
    ClientCallback {

    var centerLayout: LinearLayout? = null

    /**
     * Main-thread handler used only to post the hiding of the loading overlay; setOnDestroyInfo
     * clears its queue so no hide runs after the screen is torn down.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * Purchase button; it starts disabled in initCustomView, and only refreshActionView enables it
     * and sets its click action, based on the selected product and the last order.
     */
    private val actionView by lazy {
        findViewById<Button>(R.id.professional_action)
    }
    private var actionDescView:TextView? = null

    /**
     * First order reported by the billing client, or null when there is none; it drives the menu
     * items, the button state, which SKU generation is queried and whether back shows the abandon
     * dialog.
     */
    private var lastPurchase: Order? = null

    private var adapter: ProfessionalAdapter? = null

    private var netErrorLayout: ViewGroup? = null
    private var normalLayout: ViewGroup? = null
    private var loading: ViewGroup? = null
    private var netErrorStatusIv: TextView? = null
    private var retryIv: TextView? = null
    private var rootView: ViewGroup? = null


    /**
     * Products shown in the price list after the discount filter and the currentSku filter; the
     * field is replaced as a whole in onProductsAvailable, and volatile makes the new reference
     * visible to the main thread.
     */
    @Volatile
    private var skuDetails: MutableList<Product> = mutableListOf()

    /**
     * Every product the client reported, before the discount filter, so getOnBackSkuDetail can
     * still find the yearly product that the list hides.
     */
    @Volatile
    private var allSkuDetailList: MutableList<Product> = mutableListOf()
    private val toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbar)
    }

    /**
     * Starts as an empty set, so start and cancel calls animate nothing until setAnimator replaces
     * it with the pulse on the abandon dialog's positive button.
     */
    private var animatorSet: AnimatorSet? = AnimatorSet()
    private var showBtAnimator = false

    /**
     * Read from the intent on each access; go stores it, and onProductsAvailable uses it to pick
     * which of two yearly products to drop from the list.
     */
    private val showDiscount: Boolean
        get() = intent.getBooleanExtra(K_SHOW_DISCOUNT, false)

    override fun onUpdateFail(code: Int, message: String) {
        super.onUpdateFail(code, message)

    }



    override fun initData(savedInstanceState: Bundle?) {
        // nothing to do
    }

    override fun initBinding(): ActivityProfessionalSubLayoutBinding {
        return ActivityProfessionalSubLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: from is read before onPurchaseOpen logs it, and the views, list and adapter
     * exist before initBilling registers the callback whose results are written into them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)
        from = intent.getStringExtra("from")
        initCustomView()
        initRv()
        initBilling()
        onPurchaseOpen()
    }

    private fun initCustomView() {
        actionDescView = findViewById(R.id.professional_action_desc)
        netErrorLayout = findViewById(R.id.pro_layout_not_network)
        normalLayout = findViewById(R.id.professional_normal_layout)
        loading = findViewById(R.id.loading)
        netErrorStatusIv = findViewById(R.id.subs_status)
        retryIv = findViewById(R.id.net_error_retry)
        centerLayout = findViewById(R.id.professional_center_layout)
        rootView = findViewById(R.id.rootView)
        // The button stays disabled until a product is selected and refreshActionView enables it,
        // so an early tap can't start a purchase.
        actionView.isEnabled = false
        // Billing callbacks and initData check showing and do nothing once setOnDestroyInfo clears
        // it.
        showing = true
        initToolbar()
        setTopMargin()
        setBackGround()
        initViewPager()
        initAnim()
    }

    private fun initViewPager() {
        val adapter = BootstrapSubBannerAdapter()
        binding.bannerViewPager.registerLifecycleObserver(lifecycle).setAdapter(adapter)
        binding.bannerViewPager.setAutoPlay(true).setCanLoop(true).setIndicatorSliderWidth(0,0)
            .setPageMargin(DisplayUtil.dp2px(this, 20f))
            .setIndicatorView(binding.indicatorView)
            .create()
        binding.bannerViewPager.refreshData(generateData())
        // Page events are forwarded to the indicator so its slider follows both swipes and
        // auto-play.
        binding.bannerViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.indicatorView.onPageScrolled(
                    position, positionOffset, positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.indicatorView.onPageSelected(position)
            }
        })
        // Must run after the adapter and data are set, since setPageSize reads the adapter's item
        // count, six with the list from generateData.
        initIndicatorView()
    }


    private fun initIndicatorView() {
        binding.indicatorView.apply {
            setSliderColor(
                ContextCompat.getColor(this@ProfessionalDorviRixActivity, R.color.sub_banner_indicator_normal),
                ContextCompat.getColor(this@ProfessionalDorviRixActivity, R.color.sub_banner_indicator_select)
            )
            setSliderWidth(6f.px)
            setSliderHeight(6f.px)
            setSlideMode(3)
            setIndicatorStyle(0)
            setPageSize(binding.bannerViewPager.adapter!!.itemCount)
        }
    }

    private fun initAnim() {
        binding.animView.start()
    }

    /**
     * Builds the six feature pages in display order, ids 0 to 5, each with an icon and a caption
     * string.
     */
    private fun generateData(): MutableList<BootstrapSubBannerData> {
        val list: MutableList<BootstrapSubBannerData> = ArrayList()
        list.add(BootstrapSubBannerData(0, R.drawable.ic_sub_banner_remove_ad, getString(com.welnedor.replaylib.R.string.remove_ads)))
        list.add(BootstrapSubBannerData(1, R.drawable.ic_sub_banner_marquee, getString(R.string.customize_edge_light)))
        list.add(BootstrapSubBannerData(2, R.drawable.ic_sub_banner_shake, getString(R.string.shake_phone_next)))
        list.add(BootstrapSubBannerData(3, R.drawable.ic_sub_banner_time_off, getString(R.string.sleep_timer)))
        list.add(BootstrapSubBannerData(4, R.drawable.ic_sub_banner_customer_service, getString(R.string.exclusive_customer_service)))
        list.add(BootstrapSubBannerData(5, R.drawable.ic_sub_banner_more, getString(R.string.more_new_features)))
        return list
    }

    private fun setTopMargin() {
        // With the fullscreen flags set in initView the toolbar would sit under the status bar, so
        // its top margin is set to the top system inset whenever insets are applied; the insets
        // are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { _, insets ->
            val layoutParams = toolbar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop
            insets
        }
    }


    private fun initToolbar() {
        // The navigation arrow goes through onBackPressed, so it gets the same abandon-dialog
        // handling as the system back key.
        toolbar.let(this::setSupportActionBar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.title = ""
    }

    private fun setBackGround() {
        // A missing preference falls back to "theme_one", so only a stored different value selects
        // the second background.
        if (SPUtil.getString("k_current_theme", "theme_one") == "theme_one") {
            rootView?.setBackgroundResource(R.drawable.bg_theme_01_bg)
        } else {
            rootView?.setBackgroundResource(R.drawable.bg_pro_theme_02)
        }
    }


    internal var billingClient: GoogleBillingClient? = null
    private var from: String? = null


    private fun initBilling() {
        billingClient = Donate.client
        billingClient?.callback = this
        // Observes the shared client's connection state with this activity as lifecycle owner; a
        // false value shows the error view, and purchases are queried on every change, connected
        // or not.
        billingClient?.connected?.observe(this) { connected: Boolean ->
            if (!connected) {
                setEmptyView(false)
            }
            billingClient?.queryPurchases()
        }
    }

    /**
     * Shows the error layout when the query failed or no products are loaded yet, otherwise the
     * normal layout; it runs on the UI thread because billing callbacks can arrive on other
     * threads, and it hides the loading overlay in both branches.
     */
    private fun setEmptyView(queryInAppsSuccess: Boolean) {
        runOnUiThread {
            if (!queryInAppsSuccess || skuDetails.isEmpty()) {
                normalLayout?.setVisibility(View.GONE)
                netErrorLayout?.setVisibility(View.VISIBLE)
                // The retry label is drawn underlined and antialiased so it reads like a link.
                retryIv?.paint
                    ?.setFlags(Paint.UNDERLINE_TEXT_FLAG)
                retryIv?.paint
                    ?.isAntiAlias = true
                // A user who already donated sees a thank-you line on the error screen; everyone
                // else sees empty text.
                if (Donate.donated()) {
                    netErrorStatusIv?.setText(R.string.thank_for_subscribe)
                } else {
                    netErrorStatusIv?.setText("")
                }
                // Tapping the error layout shows the loading overlay and disables the layout so
                // repeated taps don't start more connects; dismissLoadDialog enables it again.
                netErrorLayout?.setOnClickListener {
                    showLoadingDialog()
                    netErrorLayout?.setEnabled(false)
                    billingClient?.connect()
                    billingClient?.connected?.observe(this) { connected ->
                        if (!connected) dismissLoadDialog()
                        billingClient?.queryPurchases()
                    }
                }
            } else {
                normalLayout?.setVisibility(View.VISIBLE)
                netErrorLayout?.setVisibility(View.GONE)
            }
            dismissLoadDialog()
        }
    }

    private fun showLoadingDialog() {
        loading?.setVisibility(View.VISIBLE)
    }

    internal fun dismissLoadDialog() {
        // Posted with zero delay, the hide runs on a later pass of the main loop, after the
        // current work finishes; setOnDestroyInfo can still drop it.
        handler.postDelayed({
            loading?.setVisibility(View.GONE)
        }, 0)
        netErrorLayout?.setEnabled(true)
    }


    private var professionalAbandonDialog: AlertDialog? = null
    private var negativeButton: TextView? = null

    private fun initRv() {
        val priceList = findViewById<RecyclerView>(R.id.professional_price_recyclerview)
        adapter = ProfessionalAdapter()
        priceList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        priceList.adapter = adapter
        // Tapping a price selects it and recomputes the button, and if the button is then enabled
        // it is triggered at once, so one tap on a price starts the purchase flow.
        adapter?.setOnItemClickListener { _, _, product ->
            resetSubListStatus(product)
            refreshActionView()
            if (actionView.isEnabled) {
                actionView.callOnClick()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_professional, menu)
        // Relies on the menu resource listing manage first and resume second.
        val manage = menu.getItem(0)
        val resume = menu.getItem(1)
        // With no purchase only resume (recover) shows. A subscription shows only manage, and a
        // one-time purchase hides both.
        if (lastPurchase == null) {
            manage.isVisible = false
            resume.isVisible = true
        } else {
            if (lastPurchase!!.subscription) {
                manage.isVisible = true
                resume.isVisible = false
            } else {
                manage.isVisible = false
                resume.isVisible = false
            }
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.action_manage -> {
                // Without a purchase there is no SKU to manage, so the tap is consumed and nothing
                // opens.
                if (lastPurchase == null) return true
                ManageProfessionalActivity.toThere(this, lastPurchase!!.sku)
                return true
            }

            R.id.action_resume -> {
                val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.professional_recover_title)
                    .setMessage(R.string.professional_recover_description)
                    .setPositiveButton(R.string.contact_us) { _, _ ->
                        Util.toEmail(
                            this@ProfessionalDorviRixActivity,
                            "support@booster.example"
                        )
                    }
                    .show()
                // AlertDialog creates its buttons only when shown, so the color is set after
                // show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    ?.setTextColor(resources.getColor(com.dorvirix.feedbacklib.R.color.colorAccent))
                return true
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    private var showing = false
    private fun initData() {
        if (!showing) {
            return
        }
        if (skuDetails.isEmpty()) {
            return
        }
        // Keeps only products whose ids are in currentSku, the SKU generation chosen in
        // onOrdersChanged; when currentSku is empty nothing is removed. The id list is rebuilt for
        // each product tested.
        skuDetails.removeIf { sku: Product -> !getSkuIdList(currentSku).contains(sku.id) && currentSku.isNotEmpty() }

        // lifetime products (time 0) are sorted last
        val comparator: Comparator<Product> = Comparator { (_, time1), (_, time2) ->
            if (time1 != 0) time1.compareTo(if (time2 == 0) 24 else time2) else 24
        }
        // Times are in months: 1 vs 12 compares 1 to 12 and puts the month first; 12 vs 0 compares
        // 12 to 24 and puts the year before lifetime; when the first item has time 0 the result is
        // 24, so it goes after.
        skuDetails.sortWith(comparator)


        // Each run resets the selection to the products flagged hottest; more than one may be
        // flagged, and refreshActionView then uses the last of them.
        for (skuDetail in skuDetails) {
            skuDetail.selected = skuDetail.hottest
        }

        // Copies skuDetails in sorted order into the list the adapter shows, keeping only the
        // first product for each id; skuDetails itself keeps any duplicates, and
        // resetSubListStatus marks all of them.
        val list: MutableList<Product> = mutableListOf()
        for (sku in skuDetails) {
            var flag = false
            for (skuDetail in list) {
                if (skuDetail.id == sku.id) {
                    flag = true
                    break
                }
            }

            if (!flag) {
                list.add(sku)
            }
        }

        adapter?.setDataList(list)
        adapter?.notifyDataSetChanged()

        refreshActionView()
    }

    private var currentSku: MutableList<Sku> = mutableListOf()

    /**
     * Maps SKUs to their ids in order, keeping duplicates.
     */
    private fun getSkuIdList(list: List<Sku>): List<String> {
        val idList: MutableList<String> = ArrayList()
        for (sku in list) {
            idList.add(
                sku.id
            )
        }
        return idList
    }


    /**
     * Returns the first selected product in list order, or null when none is selected.
     */
    private fun getSelectedSkuDetails(): Product? {
        for (skuDetail in skuDetails) {
            if (skuDetail.selected) {
                return skuDetail
            }
        }

        return null
    }

    /**
     * Picks the product offered in the abandon dialog: "pro.sub.year.v20" from the unfiltered list
     * even when the price list hides it, else the first product in skuDetails whose id equals
     * "pro.sub.year.v10" or "pro.sub.year.v1" ignoring case, else null.
     */
    private fun getOnBackSkuDetail(): Product? {
        val productDetail = allSkuDetailList.firstOrNull { it.id == "pro.sub.year.v20" }
        if (productDetail != null) {
            return productDetail
        }
        for (skuDetail in skuDetails) {
            if (skuDetail.id.equals("pro.sub.year.v10", true)) {
                return skuDetail
            } else if (skuDetail.id.equals("pro.sub.year.v1", true)) {
                return skuDetail
            }
        }
        return null
    }


    /**
     * Marks every product with the tapped id as selected and clears the rest, then redraws the
     * adapter so the highlight moves.
     */
    private fun resetSubListStatus(productDetail: Product) {
        for (skuDetail in skuDetails) {
            skuDetail.selected = productDetail.id == skuDetail.id
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Finds the selected product, the last one if several are selected, and the product whose term
     * matches the last order's SKU through getSubsTime; a "pro.sub.year" order matches the product
     * with time 12. With no products or no selection it returns early and leaves the button as it
     * was.
     */
    @Synchronized
    private fun refreshActionView() {
        if (skuDetails.isEmpty()) {
            return
        }
        var selected: Product? = null
        var current: Product? = null
        for (skuDetail in skuDetails) {
            if (skuDetail.selected) {
                selected = skuDetail
            }
            if (lastPurchase != null && getSubsTime(lastPurchase!!.sku) == skuDetail.time) {
                current = skuDetail
            }
        }

        if (selected == null) {
            return
        }

        refreshActionView(selected, current)
    }

    /**
     * Sets label, description, enabled state and click action by comparing the selected product's
     * term with the owned one: lifetime 0, month 1, year 12.
     */
    private fun refreshActionView(selected: Product, current: Product?) {
        // No loaded product matches the owned term, so whatever is selected can be bought.
        if (current == null) {
            actionView.isEnabled = true
            if (selected.time == 0) {
                actionView.setText(R.string.upgrade_pro)
                actionDescView?.setText(R.string.purchase_lifetime_description)
            } else {
                if (hasTrialSkuList().contains(selected.id)) {
                    actionView.setText(R.string.subs_free_trail)
                    actionDescView?.setText(R.string.subs_free_trial_description)
                } else {
                    actionView.text = getString(R.string.continue_string)
                    actionDescView?.setText(R.string.sub_no_trial_describe_for_user)
                }
            }
            // When the last order still renews, its SKU is passed as the subscription to replace;
            // otherwise the purchase is a new one.
            actionView.setOnClickListener {
                launch(
                    selected.id,
                    if (lastPurchase != null && lastPurchase!!.renewing) lastPurchase!!.sku else null
                )
            }
        } else {
            // A lifetime product is owned, so the button is locked with a thank-you; if
            // lastPurchase is null the button keeps its earlier state.
            if (current.time == 0) {
                if (lastPurchase != null) {
                    actionView.isEnabled = false
                    actionView.setText(R.string.thank_for_professional_lifetime)
                }
            } else {
                // Same term as the one owned: a renewing plan can't be bought again, while a plan
                // that no longer renews can be resumed as a fresh purchase with nothing replaced.
                if (selected.time == current.time) {
                    if (lastPurchase != null && lastPurchase!!.renewing ) {
                        actionView.isEnabled = false
                        actionView.setText(R.string.thank_for_subscribe)
                    } else {
                        actionView.isEnabled = true
                        actionView.setText(R.string.subs_resume)
                        actionView.setOnClickListener { launch(selected.id, null) }
                    }
                } else if (current.time < selected.time) {
                    actionView.isEnabled = true
                    actionView.setText(com.welnedor.replaylib.R.string.upgrade)
                    actionView.setOnClickListener {
                        launch(
                            selected.id, if (lastPurchase != null && lastPurchase!!.renewing) lastPurchase!!.sku else null
                        )
                    }
                } else {
                    // Here the selected term is shorter than the owned one, e.g. owned year 12 and
                    // selected month 1 or lifetime 0. Only lifetime with no renewing plan is
                    // offered, as a new purchase; every other case locks the button and only sets
                    // the description.
                    if (selected.time == 0 && !(lastPurchase != null && lastPurchase!!.renewing)) {
                        actionView.setText(R.string.upgrade_pro)
                        actionDescView?.setText(R.string.purchase_lifetime_description)
                        actionView.isEnabled = true
                        actionView.setOnClickListener {
                            launch(
                                selected.id,
                                null
                            )
                        }
                    } else {
                        actionView.isEnabled = false
                        actionView.setText(R.string.thank_for_subscribe)
                        if (hasTrialSkuList().contains(selected.id)) {
                            actionDescView?.setText(R.string.subs_free_trial_description)
                        } else {
                            actionDescView?.setText(R.string.sub_no_trial_describe_for_user)
                        }
                    }
                }
            }
        }
        // The pulse runs only while the button can be used.
        if (actionView.isEnabled) {
            animatorSet?.start()
            showBtAnimator = true
        } else {
            animatorSet?.cancel()
            showBtAnimator = false
        }
    }

    /**
     * With no purchase and products loaded, back shows the abandon dialog instead of leaving; with
     * a purchase, no products or no offer product, setOnDestroyInfo runs and the screen closes.
     */
    private fun back() {
        if (lastPurchase == null && !skuDetails.isEmpty()) {
            var backSkuDetail = getOnBackSkuDetail()
            if (backSkuDetail == null) {
                backSkuDetail = getSelectedSkuDetails()
            }

            if (backSkuDetail == null) {
                setOnDestroyInfo()
                finish()
                return
            }
            animatorSet?.cancel()
            // The first component, bound as name, is what the positive button passes to launch;
            // timeUnit and price choose the negative button's text.
            val (name, _, timeUnit, price) = backSkuDetail
            // The dialog view is inflated and wired only once and then kept; later back presses
            // reuse it and only refresh the negative button's text.
            if (professionalAbandonDialog == null) {
                val context: Context = this
                val view = LayoutInflater.from(context).inflate(R.layout.layout_professional_abandon, null)
                professionalAbandonDialog = AlertDialog.Builder(context).setView(view).create()
                // Clearing the window background leaves only the inflated layout's own background
                // visible.
                professionalAbandonDialog?.window?.decorView?.background = null
                val close = view.findViewById<ImageView>(R.id.ic_close)
                close.setOnClickListener {
                    professionalAbandonDialog!!.dismiss()
                    setOnDestroyInfo()
                    finish()
                }
                negativeButton = view.findViewById(R.id.negative_button)
                val positive = view.findViewById<Button>(R.id.positive_button)
                setAnimator(positive)
                positive.text = getString(R.string.free_trial)
                positive.setOnClickListener {
                    this@ProfessionalDorviRixActivity.launch(name, null)
                }
            }
            // NONE clears the text; units not listed here leave the previous text in place.
            when (timeUnit) {
                TimeUnit.NONE -> {
                    negativeButton?.setText("")
                }
                TimeUnit.YEAR -> {
                    negativeButton?.text = getString(R.string.subs_free_trail_year, price)
                }
                TimeUnit.MONTH -> {
                    negativeButton?.text = getString(R.string.subs_free_trail_month, price)
                }
                else -> {}
            }
            professionalAbandonDialog?.show()
        } else {
            setOnDestroyInfo()
            finish()
        }
    }

    private fun dismissBackDialog(){
        if (professionalAbandonDialog != null && professionalAbandonDialog!!.isShowing) {
            professionalAbandonDialog!!.dismiss()
        }
    }

    /**
     * Starts the billing flow for product id which, replacing subscription when it is non-null,
     * then logs the click with the same id.
     */
    private fun launch(which: String, subscription: String?) {
        billingClient?.launch(this, which, subscription)
        onPurchaseClicked(which)
    }

    override fun onBackPressed() {
        back()
    }

    /**
     * The result is RESULT_SUCCESS on every destroy, whether or not anything was bought.
     */
    override fun onDestroy() {
        setResult(RESULT_SUCCESS)
        super.onDestroy()
    }

    /**
     * Must run before finish: it cancels the pulse, clears showing so late callbacks are ignored,
     * drops pending posts and detaches this activity from the shared client.
     */
    private fun setOnDestroyInfo() {
        animatorSet?.cancel()
        showing = false
        handler.removeCallbacksAndMessages(null)
        billingClient?.callback = null
    }

    /**
     * Stores the full list, then drops one yearly id: "pro.sub.year.v21" when showDiscount is set,
     * otherwise "pro.sub.year.v20". initData is posted to the UI thread, and the layout is
     * switched through setEmptyView(true) even when the screen is no longer showing.
     */
    override fun onProductsAvailable(productList: List<Product>) {
        if (showing) {
            synchronized(ProfessionalDorviRixActivity::class.java) {
                allSkuDetailList = productList.toMutableList()
                skuDetails = allSkuDetailList.filter {
                    it.id != if (showDiscount) "pro.sub.year.v21" else "pro.sub.year.v20"
                }.toMutableList()
                runOnUiThread { this.initData() }
            }
        }
        setEmptyView(true)
    }

    @Synchronized
    private fun onOrdersChanged(productOrders: List<Order>) {
        // Only the first order is kept; an empty list clears lastPurchase.
        lastPurchase = if (productOrders.isEmpty()) null else productOrders[0]
        runOnUiThread {
            if (!showing) {
                return@runOnUiThread
            }
            invalidateOptionsMenu()
            refreshActionView()

            // Product details are requested only while skuDetails is empty: the generation is V1
            // or V2 if the owned SKU belongs to it, otherwise V3, and it is stored in currentSku
            // for the filter in initData.
            if (skuDetails.isEmpty()) {
                val skuList: List<Sku> = if (lastPurchase == null) {
                    SKUS_V3
                } else if (SKUS_V1.map { it.id }.contains(lastPurchase!!.sku)) {
                    SKUS_V1
                } else if (SKUS_V2.map { it.id }.contains(lastPurchase!!.sku)) {
                    SKUS_V2
                } else {
                    SKUS_V3
                }
                currentSku.clear()
                currentSku = skuList.toMutableList()
                billingClient?.querySkuDetails(skuList)
            }
        }
    }


    override fun onOrdersAvailable(productOrders: List<Order>) {
        onOrdersChanged(productOrders)
    }

    /**
     * Analytics is logged first with the new orders, then the state is refreshed, and the abandon
     * dialog is closed because a purchase has been made.
     */
    override fun onPurchaseAvailable(productOrders: List<Order>) {
        onPurchaseCompleted(productOrders)
        onOrdersChanged(productOrders)
        dismissBackDialog()
    }

    override fun onPurchaseCanceled() {
        Toast.makeText(this, R.string.subs_canceled, Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(code: Int, message: String) {
        Log.d(TAG, "onFailure: message ")
        setEmptyView(false)
    }

    /**
     * Builds an endless pulse for view: both scales shrink from above 1 to 1.0 over one second per
     * cycle with deceleration, and repeatCount -1 repeats forever; the set replaces animatorSet
     * and starts at once.
     */
    private fun setAnimator(view: View?) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.06f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 1.1f, 1.0f)
        scaleX.repeatCount = -1
        scaleY.repeatCount = -1
        animatorSet = AnimatorSet().apply { playTogether(scaleX, scaleY) }
        animatorSet?.duration = 1000
        animatorSet?.interpolator = DecelerateInterpolator()
        animatorSet?.start()
    }

    //firebase track

    private val analytics by lazy { FirebaseAnalytics.getInstance(this) }

    /**
     * Logs "purchase_open" with the entry source that initView read from the intent.
     */
    private fun onPurchaseOpen() {
        val bundle = Bundle()
        bundle.putString("from", from)
        analytics.logEvent("purchase_open", bundle)
    }

    private fun onPurchaseClicked(which: String?) {
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putString("which", which)
        analytics.logEvent("purchase_clicked", bundle)
    }

    /**
     * Logs the first order's SKU with the whole days since install; if package info can't be read
     * the value stays -1 and is logged as "d-1".
     */
    private fun onPurchaseCompleted(productOrders: List<Order>?) {
        if (productOrders == null || productOrders.isEmpty()) {
            return
        }
        val which = productOrders[0].sku
        var daysSinceInstall = -1
        try {
            val pm = packageManager
            val packageInfo = pm.getPackageInfo(packageName, 0)
            // first install time
            val firstInstallTime = packageInfo.firstInstallTime
            // Integer division rounds down: 3 days and 5 hours is 277,200,000 ms, divided by
            // 86,400,000 gives 3, logged as "d3".
            daysSinceInstall =
                ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000)).toInt()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val bundle = Bundle()
        bundle.putString("from", from)
        bundle.putString("subscription", which)
        bundle.putString("days_since_install", "d$daysSinceInstall")
        analytics.logEvent("purchase_completed", bundle)
    }

    companion object {
        private const val TAG = "ProfessionalDorviRixActivity"

        /**
         * Maps a SKU id to its term in months by substring: "pro.sub.month" gives 1,
         * "pro.sub.year" 12, "pro.upgrade" 0, and anything else -1; the checks run in that order,
         * so the first match wins.
         */
        fun getSubsTime(s: String): Int {
            if (s.contains("pro.sub.month")) {
                return 1
            } else if (s.contains("pro.sub.year")) {
                return 12
            } else if (s.contains("pro.upgrade")) {
                return 0
            }
            return -1
        }

        const val RESULT_SUCCESS = 101
        const val REQUEST_CODE = 1001
        private const val K_SHOW_DISCOUNT = "show_discount"

        @JvmStatic
        @JvmOverloads
        fun go(context: Context, from: String?, showDiscount: Boolean = false) {
            val intent = Intent(context, ProfessionalDorviRixActivity::class.java)
            intent.putExtra("from", from)
            intent.putExtra(K_SHOW_DISCOUNT, showDiscount)
            // Starting an activity from a context that isn't an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
