/*
 * Flips a basket's stamp card discount through the repository and mirrors the outcome into the
 * caller's LiveData. The sync state goes to started, the call runs, and the state then returns to
 * idle on both success and failure. Success replaces the basket value; failure logs a warning and
 * restores the display toggle.
 */
package menu.stampcard

import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import app.crashreport.DebugLog
import app.events3.SyncState
import app.menu.domain.VisibilityState
import result.Result2
import menu.display.DisplayBasket
import tellenia.repository.StampCardDiscountToggleRepository

class StampCardDiscountToggleInvertUseCase(
    private val stampCardDiscountToggleRepository: StampCardDiscountToggleRepository,
    private val logger: DebugLog
) {

    data class Params(
        val newState: Boolean,
        val basketData: MutableLiveData<Basket?>,
        val syncData: MutableLiveData<SyncState>,
        val displayBasketData: MutableLiveData<DisplayBasket>
    )

    suspend operator fun invoke(params: Params) = with(params) {
        /**
         * Without a display basket or its basketId, nothing is sent and no sync state is
         * published.
         */
        val displayBasket = displayBasketData.value ?: return@with
        val basketId = displayBasket.basketId ?: return@with

        /**
         * LiveData.setValue requires the main thread, so invoke must run in a main-thread
         * coroutine.
         */
        syncData.setValue(SyncState.SyncStarted())

        when (val result = stampCardDiscountToggleRepository.toggleStampCardDiscount(basketId, newState)) {
            is Result2.Success -> basketData.setValue(result.value)
            is Result2.Failure -> {
                logger.logWarning(
                    "StampCardToggle",
                    "Couldn't change state of stampcard discount toggle | newState=$newState | " +
                            "basketId=$basketId | error=${result.error}"
                )
                // In case of error we simply revert back to previous state
                updateDisplayBasket(displayBasketData) { it.copy(isChecked = !newState, hasError = true) }
            }
        }

        syncData.setValue(SyncState.SyncIdle)
    }

    private fun updateDisplayBasket(
        displayBasketData: MutableLiveData<DisplayBasket>,
        mutate: (stampCardDiscountToggle: VisibilityState.Visible) -> VisibilityState.Visible
    ) {
        val basket = displayBasketData.value ?: return
        // If the toggle is not Visible, the revert is skipped and the display keeps the new state.
        val stampCardDiscount = basket.summary.stampCardDiscountToggleState as? VisibilityState.Visible ?: return

        displayBasketData.setValue(
            basket.copy(
                summary = basket.summary.copy(
                    stampCardDiscountToggleState = mutate(stampCardDiscount)
                )
            )
        )
    }
}
