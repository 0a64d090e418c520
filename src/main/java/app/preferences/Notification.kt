package app.preferences

import com.google.gson.annotations.SerializedName as c_2

/**
 * Read-only flags; no member here changes them after construction.
 */
data class Notification(
    @c_2("orderOutcome") private val orderOutcome: Boolean,
    @c_2("onItsWay") private val onItsWay: Boolean,
    @c_2("anotherReason") private val anotherReason: Boolean,
    @c_2("rateYourMeal") private val rateYourMeal: Boolean,
)
