/*
 * Reads a JSON allow-list from the app's assets and returns its items as a set of strings.
 * readAllowSet times the whole operation and the raw asset read separately, each with a matching
 * start and stop on the performance logger. AssetTextReader supplies the text, and Gson maps it
 * onto AllowList.
 */
package app.allowlist

import android.content.res.Resources
import assets.AllowList
import assets.AllowListAsset
import com.google.gson.Gson
import app.tracing.PerformanceLogger

class AllowListReader(
    private val readFromAssets: AssetTextReader,
    private val performanceLogger: PerformanceLogger,
) {
    private val gson = Gson()

    /**
     * Both timing keys carry the asset's file name, so timings for different lists stay apart.
     */
    fun readAllowSet(resources: Resources, assetName: AllowListAsset): Set<String> =
        try {
            performanceLogger.start("GetAllowSet-${assetName.fileName}")
            performanceLogger.start("ReadFromAssets-${assetName.fileName}")
            val json = readFromAssets.readText(
                resources = resources,
                relativePath = "allowlist",
                fileName = assetName.fileName
            )
            performanceLogger.stop("ReadFromAssets-${assetName.fileName}")
            // toSet collapses duplicate entries in the JSON items list.
            val allowSet = gson.fromJson(json, AllowList::class.java)
                .items
                .toSet()
            performanceLogger.stop("GetAllowSet-${assetName.fileName}")
            allowSet
        } catch (e: Exception) {
            // A failed read or parse gives the same empty result as an empty list.
            emptySet()
        }

    companion object
}
