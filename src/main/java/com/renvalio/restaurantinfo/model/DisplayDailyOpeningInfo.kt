package com.renvalio.restaurantinfo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One day's opening ranges for a service. Parcelable, as OpeningTimesFragment passes the list in
 * its arguments. A day without ranges is closed.
 */
@Parcelize
data class DisplayDailyOpeningInfo(
    val dayOfWeek: String,
    val openingTimes: List<DisplayOpeningTime>,
    val isToday: Boolean = false,
    val isLoading: Boolean = false,
) : Parcelable {

    val isClosed: Boolean
        get() = openingTimes.isEmpty()
}
