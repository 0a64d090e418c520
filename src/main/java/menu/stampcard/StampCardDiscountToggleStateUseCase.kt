/*
 * Turns a stream of baskets into a visibility state for a stamp-card discount toggle. Each basket
 * restarts a liveData block that emits Hidden unless the user is logged in, the basket carries a
 * stamp-card prompt or adjustment, and the feature flag is on. When the basket has no stored
 * useStampCardDiscount choice, the repository is asked to switch the discount off, and the
 * returned basket is written back into the same MutableLiveData, which feeds the stream again.
 */
package menu.stampcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.basket4.Adjustment
import app.basket4.Basket
import app.basket4.Offer
import app.crashreport.DebugLog
import app.menu.domain.VisibilityState
import app.menu.features.StampCardDiscountToggleFlag
import auth.AuthStateProvider
import result.Result2
import tellenia.repository.StampCardDiscountToggleRepository
import kotlin.math.absoluteValue

class StampCardDiscountToggleStateUseCase(
    private val stampCardDiscountToggleFeature: StampCardDiscountToggleFlag,
    private val authStateProvider: AuthStateProvider,
    private val stampCardDiscountToggleRepository: StampCardDiscountToggleRepository,
    private val logger: DebugLog,
) {
    operator fun invoke(basketData: MutableLiveData<Basket?>): LiveData<VisibilityState> {
        // switchMap stops observing the previous inner liveData on each new basket, so only the
        // newest basket's state reaches observers.
        return basketData.switchMap { basket ->
            liveData {
                if (
                    authStateProvider.isLoggedIn() &&
                    basket != null && basket.hasStampCardDiscount() &&
                    stampCardDiscountToggleFeature.isEnabled()
                ) {
                    emit(basket.getDiscountState(basketData))
                } else {
                    emit(VisibilityState.Hidden)
                }
            }
        }
    }

    private suspend fun Basket.getDiscountState(basketData: MutableLiveData<Basket?>): VisibilityState {
        // A null flag means no choice has been stored, so an explicit off is requested first; a
        // true or false flag is shown as is.
        return if (isInstructionFree()) {
            getInitialState(basketData)
        } else {
            VisibilityState.Visible(isChecked = isStampCardDiscountUsed(), getStampCardDiscountValue())
        }
    }

    private fun Basket.isStampCardDiscountUsed(): Boolean {
        return basketSummary.useStampCardDiscount == true
    }


    private suspend fun Basket.getInitialState(
        basketData: MutableLiveData<Basket?>,
    ): VisibilityState {
        return when (
            val result = stampCardDiscountToggleRepository.toggleStampCardDiscount(
                stampCardId = basketId,
                useDiscount = false,
            )
        ) {
            is Result2.Failure -> {
                logger.logWarning(
                    "StampCardToggle",
                    "Can't set unchecked state for StampCard discount toggle | basketId=$basketId | error = ${result.error}",
                )
                // On failure the toggle is still shown, checked, with the amount taken from the
                // current basket.
                VisibilityState.Visible(isChecked = true, getStampCardDiscountValue())
            }
            is Result2.Success -> {
                val updatedBasket = result.value
                // Setting the value makes switchMap run again with the returned basket; this is
                // done on the main thread because liveData blocks use the main dispatcher by
                // default.
                basketData.value = updatedBasket
                VisibilityState.Visible(isChecked = false, updatedBasket.getStampCardDiscountValue())
            }
        }
    }

    private fun Basket.getStampCardDiscountValue(): Double {
        // The prompt's qualifyingValue wins over the adjustment's value; a prompt value of -2.5
        // gives 2.5, and with neither present the result is 0.0.
        return getStampCardDiscountPrompt()?.qualifyingValue?.absoluteValue
            ?: getStampCardDiscountAdjustment()?.adjustmentValue?.absoluteValue
            ?: 0.0
    }

    private fun Basket.hasStampCardDiscount(): Boolean {
        return hasUsableStampCardPrompt() || hasStampCardAdjustment()
    }

    private fun Basket.hasUsableStampCardPrompt(): Boolean {
        return basketSummary.prompts?.offers?.any { offer ->
            offer.offerType == "StampCard" && offer.toSpendValue <= 0.0
        } ?: false
    }

    private fun Basket.hasStampCardAdjustment(): Boolean {
        return getStampCardDiscountAdjustment() != null
    }

    private fun Basket.getStampCardDiscountAdjustment(): Adjustment? {
        return basketSummary.adjustments.find { adjustment ->
            adjustment.type == "StampCard"
        }
    }

    private fun Basket.getStampCardDiscountPrompt(): Offer? {
        return basketSummary.prompts?.offers?.find { offer ->
            offer.offerType == "StampCard"
        }
    }

    private fun Basket.isInstructionFree(): Boolean {
        return basketSummary.useStampCardDiscount == null
    }

    private companion object
}
