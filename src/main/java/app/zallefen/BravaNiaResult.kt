/*
 * Immutable snapshot of basket state returned by the use cases, plus three one-shot event flags
 * that default to false, so callers set only the one they need.
 */
package app.zallefen

import app.livedata.SingleLiveEvent

data class BravaNiaResult(
    val zalleFenQuery: ZalleFenQuery,
    val restaurant: DomainRestaurant,
    val numberOfItems: Int,
    val basketSubtotal: Double,
    val hide: Boolean,
    val openBasketBottomSheet: SingleLiveEvent<Boolean> = SingleLiveEvent(false),
    val showBasketClearedInfo: SingleLiveEvent<Boolean> = SingleLiveEvent(false),
    val navigateToMenuScreen: SingleLiveEvent<Boolean> = SingleLiveEvent(false)
)
