/*
 * Holds one installed app's uid, label, package name, optional icon and broadcast name, and
 * carries it across a Parcel. writeToParcel and the Parcel constructor use the same field order
 * (uid, label, packageName, broadcastName). The icon is never written, so a copy read back from a
 * Parcel has a null icon.
 */
package com.dorvirix.common.utils

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

class AppInfo() : Parcelable{
    var uid: Int
    var label: String
    var packageName: String
    var icon: Drawable? = null
    var broadcastName: String?

    init {
        this.uid = 0
        this.label = ""
        this.packageName = ""
        this.broadcastName = ""
    }

    constructor(parcel: Parcel) : this() {
        uid = parcel.readInt()
        // readString can return null, and toString() turns that into the text "null" instead of an
        // empty label.
        label = parcel.readString().toString()
        packageName = parcel.readString().toString()
        broadcastName = parcel.readString()
    }

    override fun toString(): String {
        return "AppInfo(uid=$uid, label='$label', packageName='$packageName', icon=$icon)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uid)
        dest.writeString(label)
        dest.writeString(packageName)
        dest.writeString(broadcastName)
    }

    companion object CREATOR : Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel): AppInfo {
            return AppInfo(parcel)
        }

        override fun newArray(size: Int): Array<AppInfo?> {
            return arrayOfNulls(size)
        }
    }
}
