package giftcards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.help.destination.HelpDestination
import app.navigation.Navigator
import events.OneShotEvent
import giftcardssuccess.GiftCardsSuccessViewModel
import model.CardDetails

/**
 * Shared by the gift cards activity and its pages: the code's details for the redemption page,
 * and the navigation the activity carries out. A redeemed result is handed to the success page's
 * view model (from [successViewModel]) before the activity moves there.
 */
class GiftCardsViewModel(
    private val navigator: Navigator,
    private val successViewModel: () -> GiftCardsSuccessViewModel,
) : ViewModel() {

    private val navigationEvents = MutableLiveData<OneShotEvent<GiftCardsEvent>>()

    private val cardDetails = MutableLiveData(OneShotEvent(CardDetails(GIFT_CARD_CODE_LENGTH)))

    fun navigationEvents(): LiveData<OneShotEvent<GiftCardsEvent>> = navigationEvents

    fun cardDetails(): LiveData<OneShotEvent<CardDetails>> = cardDetails

    fun dispatch(event: GiftCardsEvent) {
        when (event) {
            is GiftCardsEvent.Redeemed -> {
                successViewModel().show(event.result)
                navigationEvents.value = OneShotEvent(event)
            }
            GiftCardsEvent.Back -> navigationEvents.value = OneShotEvent(event)
            is GiftCardsEvent.OpenHelp -> navigator.navigate(event.context, HelpDestination())
        }
    }

    companion object {
        /** Gift card codes are twelve characters long. */
        const val GIFT_CARD_CODE_LENGTH = 12
    }
}
