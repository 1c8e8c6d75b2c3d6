/*
 * Shows and dismisses a single LoadingDialogFragment for a FragmentActivity. Both actions are
 * deferred until the activity's lifecycle is resumed.
 */
package volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.helper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.ui.dialog.LoadingDialogFragment

class LoadingDialogHelper {
    /**
     * Holds only the last dialog shown; calling show twice loses the reference to the first one,
     * so dismissLoading cannot close it.
     */
    private var loadingDialog: LoadingDialogFragment? = null


    /**
     *调用这个方法需要调用一个关闭Loading的方法
     * @param activity
     */
    fun showLoadingDialog(activity: FragmentActivity) {
        // If the activity is destroyed before it resumes, the block never runs and no dialog
        // appears.
        activity.lifecycleScope.launchWhenResumed {
            loadingDialog = LoadingDialogFragment.newInstance()
            loadingDialog?.show(activity.supportFragmentManager, "loading_tag")
        }
    }


    fun dismissLoading(activity: FragmentActivity) {
        try {

            activity.lifecycleScope.launchWhenResumed {
                loadingDialog?.close()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }


}
