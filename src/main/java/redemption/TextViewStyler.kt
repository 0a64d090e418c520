/*
 * Each property finds its view by id when the class is built, so the view passed in must already
 * hold the redemption layout; ViewBinder reads and changes these views.
 */
package redemption

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.renvalio.app.giftcards.R

/** The views of the redemption page, found once in its layout. */
class TextViewStyler(view: View) {
    val details: TextView = view.findViewById(R.id.gift_cards_code_details)
    /**
     * ViewBinder changes this field's input filters and enabled state.
     */
    val code: EditText = view.findViewById(R.id.gift_cards_code_input)
    val message: TextView = view.findViewById(R.id.gift_cards_redemption_message)
    val redeem: Button = view.findViewById(R.id.gift_cards_redeem_button)
    val help: Button = view.findViewById(R.id.gift_cards_help_button)
    val progress: ProgressBar = view.findViewById(R.id.gift_cards_progress)
}
