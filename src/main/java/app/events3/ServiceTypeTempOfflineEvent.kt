/*
 * Item event pairing a display flag with an offline text resource.
 */
package app.events3

import app.text.TextResource

data class ServiceTypeTempOfflineEvent(
    val display: Boolean,
    val offlineText: TextResource
) : ItemEventBase()
