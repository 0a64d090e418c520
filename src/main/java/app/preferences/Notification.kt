/*
 * Gson-mapped on/off flags for four notification kinds, nested in transactional preferences; all
 * of them are private and immutable.
 */
package app.preferences

import com.google.gson.annotations.SerializedName
data class Notification(
    @SerializedName("orderOutcome") private val orderOutcome: Boolean,
    @SerializedName("onItsWay") private val onItsWay: Boolean,
    @SerializedName("anotherReason") private val anotherReason: Boolean,
    @SerializedName("rateYourMeal") private val rateYourMeal: Boolean,
)
