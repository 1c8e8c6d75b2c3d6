/*
 * Gives a dialog a rounded, elevated Material background and sets its width to 80% of the screen.
 * setMaterialShapeBackground builds a MaterialShapeDrawable with 18dp corners, the given color and
 * 8dp elevation, then applies the width and the drawable to the dialog's window. If the dialog has
 * no window, nothing changes.
 */
package com.dorvirix.common.utils

import android.app.Activity
import android.app.Dialog

import androidx.core.content.ContextCompat

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dorvirix.common.lib.R

class DialogUtil {
    companion object {

        @JvmStatic
        @JvmOverloads
        fun setMaterialShapeBackground(dialog: Dialog, activity: Activity, bgColor : Int = R.color.dialog_bg_color){
            val materialShapeDrawable = MaterialShapeDrawable()
            val dpRadius = DisplayUtil.dp2pxFloat(activity, 18f)
            val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setAllCorners(CornerFamily.ROUNDED, dpRadius)
                .build()
            // bgColor is a color resource id, not a color value, and it defaults to
            // R.color.dialog_bg_color.
            materialShapeDrawable.fillColor = ContextCompat.getColorStateList(activity,bgColor)
            materialShapeDrawable.shapeAppearanceModel = shapeAppearanceModel
            materialShapeDrawable.initializeElevationOverlay(activity)
            materialShapeDrawable.elevation = DisplayUtil.dp2pxFloat(activity, 8f)
            dialog.window?.apply {
                val layoutParams = attributes
                // For example, a 1080px-wide screen gives an 864px-wide dialog.
                layoutParams.width = (DisplayUtil.getScreenWidth(activity) * 0.8).toInt()
                // The attributes are assigned back so the window picks up the changed width.
                attributes = layoutParams
                // 设置背景样式
                setBackgroundDrawable(materialShapeDrawable)
            }
        }
    }
}
