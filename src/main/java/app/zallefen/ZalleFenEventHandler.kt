/*
 * Turns a basket result event into the result handed on to callers and logs a successful basket
 * when it has items and the state manager reports a stored basket. A failure event passes through
 * as a failure, with no logging and no change to the basket-updated flag. On success the result is
 * copied with a SingleLiveEvent that holds whether the basket-cleared info applies.
 */
package app.zallefen

import app.analytics.ZalleFenFinderEventLogger
import basketevent.ZalleFenResultEvent as ZalleFenEvent
import basketevent.NoBasketReason
import result.Result2
import result.ResultFactory
import app.livedata.SingleLiveEvent

class ZalleFenEventHandler constructor(
    private val zalleFenStateManager: ZalleFenStateManager,
    private val zalleFenFinderEventLogger: ZalleFenFinderEventLogger
) {
    private fun logBasketResult(basketResult: BravaNiaResult) {
        with(basketResult) {
            zalleFenFinderEventLogger.logBasket(
                restaurant.restaurantId,
                basketSubtotal,
                numberOfItems
            )
        }
    }

    /**
     * Both conditions must hold: a result with 3 items is still not logged if hasZalleFen() is
     * false.
     */
    private fun shouldLogBasketResult(basketResult: BravaNiaResult) =
        basketResult.numberOfItems > 0 && zalleFenStateManager.hasZalleFen()

    /**
     * True only for a NoBasketReason event with zero items; a NoBasketReason event with 2 items
     * gives false.
     */
    private fun isNoBasketEvent(event: ZalleFenEvent, bravaNiaResult: BravaNiaResult) =
        event.reason is NoBasketReason && bravaNiaResult.numberOfItems == 0

    fun handleEvent(event: ZalleFenEvent): Result2<Unit, BravaNiaResult> {
        return when (event.result) {
            is Result2.Failure -> ResultFactory.failure(Unit)
            is Result2.Success -> {
                val bravaNiaResult = event.result.value
                if (shouldLogBasketResult(bravaNiaResult)) logBasketResult(bravaNiaResult)
                // Every successful event resets the basket-updated flag, whether or not it was
                // logged. ZalleFenStateReader sets this flag to true for an empty state.
                zalleFenStateManager.setBasketUpdated(false)
                // copy leaves the event's own result untouched and replaces only
                // showBasketClearedInfo.
                ResultFactory.success(
                    bravaNiaResult.copy(
                        showBasketClearedInfo =
                        SingleLiveEvent(
                            isNoBasketEvent(
                                event,
                                bravaNiaResult
                            )
                        )
                    )
                )
            }
        }
    }
}
