package giftcardsui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renvalio.app.giftcards.R

/** The views of the success page, found once in its layout. */
class GiftCardsSuccessView(view: View) {
    val message: TextView = view.findViewById(R.id.gift_cards_success_message)
    val done: Button = view.findViewById(R.id.gift_cards_success_done)
}
