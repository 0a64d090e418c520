package redemption

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.Country
import com.renvalio.app.giftcards.R
import com.renvalio.giftcards.network.GiftCardsService
import com.renvalio.giftcards.network.RedemptionBody
import events.OneShotEvent
import kotlinx.coroutines.launch
import model.RedemptionAction
import model.RedemptionResult
import model.ViewState
import resources.lowercaseName
import retrofit2.HttpException

/**
 * Redeems the gift card code the user typed for the signed-in account. A redeemed code comes out
 * of [redemptionResult]; a refused one leaves its reason in the [viewState] message.
 */
class RedemptionViewModel(
    private val giftCardsService: GiftCardsService,
    private val country: Country,
    private val resources: Resources,
) : ViewModel() {

    private val viewState = MutableLiveData<ViewState>(ViewState.Loaded(""))

    private val redemptionResult = MutableLiveData<OneShotEvent<RedemptionResult>>()

    fun viewState(): LiveData<ViewState> = viewState

    fun redemptionResult(): LiveData<OneShotEvent<RedemptionResult>> = redemptionResult

    fun submit(action: RedemptionAction) {
        when (action) {
            // A new code clears the message about the last one.
            is RedemptionAction.InputChanged -> viewState.value = ViewState.Loaded("")
            is RedemptionAction.Redeem -> redeem(action.code.trim().uppercase())
        }
    }

    private fun redeem(code: String) {
        viewModelScope.launch {
            try {
                val response = giftCardsService.redeemCode(country.lowercaseName, RedemptionBody(code))
                redemptionResult.value = OneShotEvent(RedemptionResult(code, response.value ?: 0))
            } catch (e: HttpException) {
                // The server refuses unknown and used codes with a client error; anything else is
                // a failure to try again.
                val message = if (e.code() in 400..499) R.string.gift_cards_error_invalid_code else R.string.gift_cards_error_generic
                viewState.value = ViewState.Loaded(resources.getString(message))
            } catch (e: java.io.IOException) {
                viewState.value = ViewState.Loaded(resources.getString(R.string.gift_cards_error_generic))
            }
        }
    }
}
