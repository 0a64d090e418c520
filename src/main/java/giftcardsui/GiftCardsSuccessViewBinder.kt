/*
 * Fills in the success page's message and wires its done button to the listener.
 */
package giftcardsui

import app.format.PriceFormatter
import com.renvalio.app.giftcards.R
import giftcardsmodel.GiftCardsSuccessUiModel

/** Shows the credit a redeemed code added; the done button is tracked, then acted on. */
class GiftCardsSuccessViewBinder(
    private val view: GiftCardsSuccessView,
    private val listener: Listener,
    private val moneyFormatter: PriceFormatter,
) {

    interface Listener {
        fun onTrackClicked()
        fun onCallClicked()
    }

    fun bind(uiModel: GiftCardsSuccessUiModel) {
        // Cents become currency units before formatting: 2550 gives 25.5.
        val amount = moneyFormatter.formatPrice(uiModel.redeemedValue / 100.0, true)
        view.message.text = view.message.resources.getString(R.string.gift_cards_success_message, amount)
        // Replaces any earlier listener, so rebinding doesn't stack clicks; tracking is reported
        // before the call action.
        view.done.setOnClickListener {
            listener.onTrackClicked()
            listener.onCallClicked()
        }
    }
}
