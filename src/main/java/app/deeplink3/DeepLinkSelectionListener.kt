/*
 * Receives lookup requests, region and type filter changes, and selection clears from the deep
 * link list.
 */
package app.deeplink3

import app.deeplink4.DeepLinkType
import app.deeplink4.Region

internal interface DeepLinkSelectionListener {
    fun onLookupRequested(region: Region, uri: String)
    fun onFilterSelected(region: Region, deepLinkType: DeepLinkType)
    fun onSelectionCleared()
}
