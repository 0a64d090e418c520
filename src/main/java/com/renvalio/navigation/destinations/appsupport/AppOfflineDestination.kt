package com.renvalio.navigation.destinations.appsupport

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.navigation.Destination
import kotlinx.parcelize.Parcelize

/**
 * The "app offline" screen, showing the [OfflineStatus] it is given in the "EXTRA_OFFLINE_STATUS"
 * extra.
 */
class AppOfflineDestination(private val status: OfflineStatus) : Destination("app-offline") {

    @Parcelize
    data class OfflineStatus(
        val title: String?,
        val message: String?,
        val imageUrl: String?,
    ) : Parcelable

    override fun addExtras(context: Context, intent: Intent) {
        intent.putExtra(EXTRA_OFFLINE_STATUS, status)
    }

    companion object {
        const val EXTRA_OFFLINE_STATUS = "EXTRA_OFFLINE_STATUS"
    }
}
