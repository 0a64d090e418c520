package giftcards

import android.content.Context
import model.RedemptionResult

/** What the gift cards screens ask their activity to do. */
sealed class GiftCardsEvent {

    /** A code was redeemed: the activity moves on to the success page. */
    data class Redeemed(val result: RedemptionResult) : GiftCardsEvent()

    object Back : GiftCardsEvent()

    /** The user asked for help with a code; the context opens the help screen. */
    data class OpenHelp(val context: Context) : GiftCardsEvent()
}
