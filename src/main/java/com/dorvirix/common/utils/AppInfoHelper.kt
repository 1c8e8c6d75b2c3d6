/*
 * Builds a list of installed apps, one entry per uid, from the package manager and caches it in
 * appInfoList. loadData runs getAppInfo on the IO dispatcher and swaps in the new list when it
 * finishes, so readers see the empty initial list until then. getAppInfo fills entries only when
 * type is 0; any other type still marks uids but returns an empty list.
 */
package com.dorvirix.common.utils

import android.content.Context
import android.util.SparseIntArray

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object AppInfoHelper {

    var appInfoList :List<AppInfo> = mutableListOf()

    fun loadData(context: Context){
        val scope = MainScope()
        scope.launch(Dispatchers.IO) {
            try {
                appInfoList = getAppInfo(context, 0)
            } finally {
                // The scope exists for this one load and is cancelled in finally, so it ends
                // whether loading succeeds or throws.
                scope.cancel()
            }
        }
    }

    internal fun getAppInfo(ctx: Context, type: Int): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        // uids already visited, so apps sharing a uid are listed once
        val sparseIntArray = SparseIntArray()
        val packageManager = ctx.packageManager
        try {
            val applicationInfos = packageManager.getInstalledApplications(0)
            val n = applicationInfos.size
            for (i in 0 until n) {
                val applicationInfo = applicationInfos[i]
                // indexOfKey is negative for an unseen uid, so if two packages share uid 1000,
                // only the first one found is listed.
                if (sparseIntArray.indexOfKey(applicationInfo.uid) < 0) {
                    sparseIntArray.put(applicationInfo.uid, 1)
                    if (type != 0) {
                        continue
                    }
                    try {
                        list.add(AppInfo().also {
                            it.uid = applicationInfo.uid
                            it.label = applicationInfo.loadLabel(packageManager).toString()
                            it.packageName = applicationInfo.packageName
                            it.icon = ctx.packageManager.getApplicationIcon(applicationInfo)
                        }
                        )
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                }
            }
        } catch (th2: Throwable) {
            th2.printStackTrace()
        }
        return list
    }
}
