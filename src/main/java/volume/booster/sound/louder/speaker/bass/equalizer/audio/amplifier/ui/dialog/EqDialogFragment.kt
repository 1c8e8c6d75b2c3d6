/*
 * Shows an alert dialog listing display values whose matching keys sit at the same index in a
 * second array. The list starts scrolled to the entry for the previously chosen key. A tap reports
 * that entry's key and value to onItemClickListener and then dismisses. All three inputs travel in
 * the arguments, and each getter falls back to an empty array or an empty string.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatDialogFragment
import com.dorvirix.common.utils.DialogUtil
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R

class EqDialogFragment: AppCompatDialogFragment(){
    companion object {
        fun newInstance(key: Array<String>, value: Array<String>, lastKey: String): EqDialogFragment {
            return EqDialogFragment().apply {
                arguments = Bundle().also {
                    it.putStringArray(K_VALUE, value)
                    it.putStringArray(K_KEY, key)
                    it.putString(K_LAST_KEY, lastKey)
                }
            }
        }

        private const val K_KEY = "key"

        private const val K_LAST_KEY = "key_last_key"

        private const val K_VALUE = "value"
    }

    private fun getKeyArray(): Array<String> {
        return arguments?.getStringArray(K_KEY)?:emptyArray()
    }

    private fun getValueArray(): Array<String> {
        return arguments?.getStringArray(K_VALUE)?:emptyArray()
    }

    private fun getLastKey(): String {
        return arguments?.getString(K_LAST_KEY)?:""
    }

    var onItemClickListener:((key: String, value: String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.AppThemeOverlay_Dialog_Alert)
        // show() builds the dialog's content, so the list view can be found on the next line.
        val dialogView = builder.setView(R.layout.dialog_eq).show()
        val recyclerView = dialogView.findViewById<ListView>(R.id.dialog_RV)
        DialogUtil.setMaterialShapeBackground(dialogView, requireActivity(), R.color.dialog_eq_bg)
        loadData(recyclerView)
        return dialogView
    }

    private fun loadData(listView: ListView) {
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_eq_item, getValueArray())
        listView.adapter = adapter
        // Position 0 is already visible, so no scroll is needed. post waits until the list has
        // been laid out.
        if (findLastPosition() != 0) {
            listView.let { list->
                list.post{
                    list.smoothScrollToPosition(findLastPosition())
                }
            }
        }

        listView.setOnItemClickListener { adapterView, view, i, l ->
            if (i < getValueArray().size && i < getKeyArray().size) {
                onItemClickListener?.invoke(getKeyArray()[i], getValueArray()[i])
            }
            dismiss()
        }
    }

    /**
     * For example, keys ["a","b","c"] with last key "c" give 2. A key that is missing gives
     * indexOf -1, which maps to 0, so no scroll happens.
     */
    private fun findLastPosition(): Int {
        val index = getKeyArray().indexOf(getLastKey())
        return index.takeIf { it in 0 until getKeyArray().size }?:0
    }
}
