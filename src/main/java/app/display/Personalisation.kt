/*
 * Help personalisation parsed by Gson, with a Kotlin default on every field: the latest order or a
 * load error flag, call and order actions, a cancellation fee and named modal steps.
 */
package app.display

import com.google.gson.annotations.SerializedName
import app.order2.Order

data class Personalisation(
    @SerializedName("latestOrder") val latestOrder: Order? = null,
    @SerializedName("callRestaurantAction") val callRestaurantAction: HelpAction? = null,
    @SerializedName("latestOrderLoadError") val isLatestOrderLoadError: Boolean = false,
    @SerializedName("orderActions") val orderActions: List<HelpAction>? = emptyList(),
    @SerializedName("cancellationFee") val cancellationFee: Double = 0.0,
    @SerializedName("modals") val _modals: Map<String, StepResponse>? = null
) {
    /**
     * Null modals read as an empty map.
     */
    val modals: Map<String, StepResponse>
        get() = _modals ?: emptyMap()
}
