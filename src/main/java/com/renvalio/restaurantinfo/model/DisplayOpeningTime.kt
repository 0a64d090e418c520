package com.renvalio.restaurantinfo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One opening range of a day, as shown, e.g. "10:00" to "18:00".
 */
@Parcelize
data class DisplayOpeningTime(
    val startTime: String,
    val endTime: String,
) : Parcelable
