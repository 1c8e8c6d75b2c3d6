/*
 * Shows a grid of saved marquee border colour sets next to a live LED preview, and lets the user
 * pick, add, edit or delete a set. Each onResume reloads the sets from CustomizeColorManager,
 * sorted by id, with an add entry placed first. Tapping a colour entry moves the selection and
 * repaints the preview border. Long-pressing opens a popup anchored to the entry's icon with edit
 * and delete actions. Back stores the preview's configuration through MarqueeViewManager on an IO
 * coroutine.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorAddData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityThemeColorEditBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.LayoutThemeColorPupWindowBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.CustomizeColorManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager

class ThemeColorEditActivity : BaseViewBindActivity<ActivityThemeColorEditBinding>() {

    /**
     * Created on first access in initRv and shared by the click handlers and refreshData.
     */
    val adapter: MarqueeColorAdapter by lazy {
        MarqueeColorAdapter()
    }


    override fun initBinding(): ActivityThemeColorEditBinding {
        return ActivityThemeColorEditBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)
        initRv()
        setTitle()
        // The stored configuration is applied first; refreshData in onResume may then replace only
        // its border colours.
        binding.ledView.setConfiguration((MarqueeViewManager.getConfigData()))
    }

    override fun setInsertTop(systemWindowInsetTop: Int) {
        super.setInsertTop(systemWindowInsetTop)
        // The cast requires the title layout's parent to be a ConstraintLayout; the top margin
        // equals the inset, so the title sits just below it.
        val layoutParams: ConstraintLayout.LayoutParams = binding.titleLayout.root.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = systemWindowInsetTop
    }

    private fun setTitle() {
        binding.titleLayout.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initRv() {
        binding.themeColorEditRv.adapter = adapter
        binding.themeColorEditRv.layoutManager = GridLayoutManager(this, 3)
        // i indexes adapter.data, where position 0 is always the add entry inserted by
        // refreshData.
        adapter.setOnItemClickListener { adapter, _, i ->
            when (val item = (adapter.data[i])) {
                is MarqueeColorAddData -> {
                    startActivity(
                        CustomizeColorActivity.createIntent(
                            this, true
                        )
                    )
                }
                is MarqueeColorData -> {
                    // Tapping the already selected set does nothing, so the preview and list are
                    // not redrawn.
                    if (item.isSelect) {
                        return@setOnItemClickListener
                    }
                    // Clears every other colour entry so that only the tapped one stays selected.
                    for (data in adapter.data) {
                        if (data is MarqueeColorData) {
                            if (data.isSelect) {
                                data.isSelect = false
                            }
                        }
                    }
                    item.isSelect = true
                    binding.ledView.setBorderColors(item.colors)
                    // A full refresh redraws both the old and the new selected cells.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Only colour entries whose icon view is currently bound get a popup; returning true
        // consumes the press so the click handler does not also run.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            val viewByPosition = adapter.getViewByPosition(position, R.id.marqueeColorTopIc)
            if (viewByPosition != null) {
                when (val item = adapter.data[position]) {
                    is MarqueeColorData -> {
                        showPopWindow(viewByPosition, item)
                    }
                }
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        // Sorting by id fixes the grid order; ids 3, 1, 2 become 1, 2, 3, shown after the add
        // entry.
        val customizeColorList = CustomizeColorManager.getCustomizeColorList().sortedBy {
            it.id
        }
        // The sorted list is copied, so inserting the add entry at index 0 leaves
        // customizeColorList holding only colour entries.
        adapter.setList((customizeColorList as MutableList<MultiItemEntity>).toMutableList().apply {
            add(0, CustomizeColorManager.getAddListData())
        })
        // A selected set found here sets the preview border colours.
        customizeColorList.firstOrNull {
            it.isSelect
        }?.let {
            binding.ledView.setBorderColors(it.colors)
        } ?: kotlin.run {
            customizeColorList[0].isSelect
        }
    }


    /**
     * Holds the measured width of the most recently shown popup.
     */
    var popupWindowWidth: Int = 0

    private fun showPopWindow(showView: View, data: MarqueeColorData) {
        val popupWindow = PopupWindow(this)
        popupWindow.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        popupWindow.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        val popupWindowBinding = LayoutThemeColorPupWindowBinding.inflate(layoutInflater)
        popupWindow.contentView = popupWindowBinding.root
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = true
        val view = popupWindowBinding.root
        // Measuring before showing gives measuredWidth a value for the offset computed below.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popupWindowBinding.popupWindowDelete.setOnClickListener {
            // Default sets are never deleted; after a deletion refreshData rebuilds the grid from
            // the manager.
            if (!data.isDefaultInitData) {
                popupWindow.dismiss()
                CustomizeColorManager.deleteCustomizeColor(data)
                refreshData()
            }
        }
        if (data.isDefaultInitData || data.isSelect) {
            // INVISIBLE keeps the button's space, so the popup is the same width whether or not
            // delete can be used.
            popupWindowBinding.popupWindowDelete.visibility = View.INVISIBLE
        }
        // Edits happen in CustomizeColorActivity; the grid reloads when this activity resumes.
        popupWindowBinding.popupWindowEdit.setOnClickListener {
            startActivity(
                CustomizeColorActivity.createIntent(
                    this, false, data
                )
            )
            popupWindow.dismiss()
        }

        // A 300 px popup on a 100 px anchor gives an x offset of -200.
        popupWindowWidth = view.measuredWidth
        val location = IntArray(2)
        showView.getLocationOnScreen(location)
        // Align the popup's right edge with the anchor's right edge
        popupWindow.showAsDropDown(showView, -(popupWindowWidth - showView.width), 0)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onBackPressed() {
        // The result is set before super so it is in place when the activity finishes, then the
        // preview configuration is saved off the main thread.
        setResult(RESULT_OK)
        super.onBackPressed()
        lifecycleScope.launch(Dispatchers.IO) {
            MarqueeViewManager.setCurrentConfigData(binding.ledView.getConfiguration())
        }
    }
}
