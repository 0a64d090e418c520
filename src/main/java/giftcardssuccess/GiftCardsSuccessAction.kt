package giftcardssuccess

import android.content.Context
import giftcardsmodel.ClickTracking

/** What the user does on the success page. */
sealed class GiftCardsSuccessAction {
    data class TrackClick(val tracking: ClickTracking) : GiftCardsSuccessAction()

    /** The call to action: the gift cards screen is done. */
    data class Call(val context: Context) : GiftCardsSuccessAction()
}
