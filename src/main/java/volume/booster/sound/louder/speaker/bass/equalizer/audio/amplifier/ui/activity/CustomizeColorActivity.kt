/*
 * Edits a list of marquee border colours in a five-column grid. The LED view shows a live preview,
 * and save either updates the set the screen was started with or stores a new one. The colours
 * come from the set passed in for editing, or else from the border configuration in use. Every
 * change to the list redraws the preview from the adapter's colour tiles.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.CustomizeColorAdapter
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.CustomizeColorData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.adapter.MarqueeColorData
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.databinding.ActivityCustomizeColorBinding
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.CustomizeColorManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.manager.MarqueeViewManager
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.DialogColorPicker

/**
 * Creates a marquee colour set (isAdd) or edits the one handed in: each colour is a circle, a tap
 * opens the colour picker, the last tile adds a colour, and save stores the set through
 * CustomizeColorManager.
 */
class CustomizeColorActivity : BaseViewBindActivity<ActivityCustomizeColorBinding>() {

    companion object {
        private const val K_IS_ADD = "k_is_add"
        private const val K_DATA = "k_data"

        /**
         * data is only read when isAdd is false, so it may be left null for a new set.
         */
        fun createIntent(context: Context, isAdd: Boolean, data: MarqueeColorData? = null): Intent {
            val intent = Intent(context, CustomizeColorActivity::class.java)
            intent.putExtra(K_IS_ADD, isAdd)
            intent.putExtra(K_DATA, data)
            return intent
        }

        // LedView draws a sweep gradient, which needs two colours at least.
        private const val MIN_COLORS = 2
    }

    private val adapter: CustomizeColorAdapter by lazy {
        CustomizeColorAdapter()
    }

    private var editData: MarqueeColorData? = null

    override fun initBinding(): ActivityCustomizeColorBinding {
        return ActivityCustomizeColorBinding.inflate(layoutInflater)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Loads the saved sets, so a new id follows the stored ones.
        CustomizeColorManager.getCustomizeColorList()
        // A missing extra counts as adding. Only an edit reads the set, so a null editData means
        // save creates a new set.
        if (!intent.getBooleanExtra(K_IS_ADD, true)) {
            editData = intent.getParcelableExtra(K_DATA)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setFullscreen(true, false)
        binding.toolbarLayout.back.setOnClickListener {
            onBackPressed()
        }
        binding.toolbarLayout.centerTitle.text = getString(R.string.customize_border_color)
        binding.toolbarLayout.centerTitle.isVisible = true

        // Loads the stored border settings into the preview before its colours are read below.
        binding.ledView.setConfiguration(MarqueeViewManager.getConfigData())
        // A new set starts from the colours the border shows now.
        val colors = editData?.colors ?: binding.ledView.getConfiguration().colors
        initRv(colors)

        binding.customizeSave.setOnClickListener {
            save()
        }
    }

    /**
     * Pushes the toolbar's title row down by the status bar inset, since the activity draws
     * fullscreen.
     */
    override fun setInsertTop(systemWindowInsetTop: Int) {
        super.setInsertTop(systemWindowInsetTop)
        (binding.toolbarLayout.titleLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin = systemWindowInsetTop
    }

    private fun initRv(colors: IntArray) {
        binding.customizeColorRv.adapter = adapter
        binding.customizeColorRv.layoutManager = GridLayoutManager(this, 5)
        val ringColor = ContextCompat.getColor(this, R.color.customize_border_color)
        // One tile per colour, then the add tile at the end: three colours give four tiles, with
        // the add tile at position 3.
        val list = colors.map { CustomizeColorData(centerColor = it, ringColor = ringColor) }.toMutableList()
        list.add(CustomizeColorData(true, ContextCompat.getColor(this, R.color.customize_add_color), ringColor))
        adapter.setList(list)

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // The add tile opens the picker on a fixed starting colour, and a colour tile opens it
            // on its own colour.
            val initColor = if (item.isAddItem) {
                ContextCompat.getColor(this, R.color.customize_dialog_init_color)
            } else {
                item.centerColor
            }
            val dialog = DialogColorPicker.newInstance(initColor)
            dialog.onConfirmListener = { color ->
                if (item.isAddItem) {
                    // New colours go in front of the add tile, which stays last.
                    adapter.addData(adapter.data.size - 1, CustomizeColorData(centerColor = color, ringColor = ringColor))
                } else {
                    item.centerColor = color
                    adapter.notifyItemChanged(position)
                }
                refreshLed()
            }
            dialog.show(supportFragmentManager, "DialogColorPicker")
        }
        adapter.addChildClickViewIds(R.id.itemColorDelete)
        adapter.setOnItemChildClickListener { _, _, position ->
            if (getColors().size > MIN_COLORS) {
                adapter.removeAt(position)
                refreshLed()
            }
        }
    }

    private fun getColors(): IntArray {
        // The colours in on-screen order, without the add tile.
        return adapter.data.filter { !it.isAddItem }.map { it.centerColor }.toIntArray()
    }

    private fun refreshLed() {
        binding.ledView.setBorderColors(getColors())
    }

    private fun save() {
        val colors = getColors()
        // An edited set keeps its data and gets the new colours; otherwise a new set is built from
        // the colours and saved.
        editData?.let {
            it.colors = colors
            CustomizeColorManager.updateCustomizeColor(it)
        } ?: CustomizeColorManager.saveCustomizeColor(
            CustomizeColorManager.generateCustomizeColorData(false, colors)
        )
        // RESULT_OK tells the caller that the stored sets changed before this screen closes.
        setResult(RESULT_OK)
        finish()
    }
}
