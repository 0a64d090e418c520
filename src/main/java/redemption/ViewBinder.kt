/*
 * Call bind before the other methods; unbind removes what bind set. bind leaves the page loading,
 * with the code field disabled, until setLoading(false) is called.
 */
package redemption

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.renvalio.app.giftcards.R
import model.CardDetails

/**
 * Binds the redemption page's views: typing, redeem and help go to [listener]; the page shows the
 * code's details, a loading state and the message about the last redemption.
 */
class ViewBinder(
    private val styler: TextViewStyler,
    private val listener: Listener,
) {

    interface Listener {
        fun onInputChanged(text: String)
        fun onRedeemClicked(code: String)
        fun onCancelClicked()
    }

    /**
     * Kept in a field so that unbind removes the same watcher instance that bind added.
     */
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString().orEmpty()
            // The button is updated before the listener hears the text, so a blank or
            // whitespace-only code can never be submitted.
            styler.redeem.isEnabled = text.isNotBlank()
            listener.onInputChanged(text)
        }
    }

    fun bind() {
        // The watcher fires only on changes, so text already in the field sets the button's
        // starting state here.
        styler.redeem.isEnabled = styler.code.text.isNotBlank()
        styler.code.addTextChangedListener(watcher)
        // The raw field text is passed on, untrimmed and in the case typed.
        styler.redeem.setOnClickListener { listener.onRedeemClicked(styler.code.text.toString()) }
        styler.help.setOnClickListener { listener.onCancelClicked() }
        setLoading(true)
    }

    fun unbind() {
        styler.code.removeTextChangedListener(watcher)
        styler.redeem.setOnClickListener(null)
        styler.help.setOnClickListener(null)
    }

    fun showCardDetails(details: CardDetails) {
        // This replaces any filters the field had; with a codeLength of 16, typing stops at the
        // 16th character.
        styler.code.filters = arrayOf(InputFilter.LengthFilter(details.codeLength))
        styler.details.text = styler.details.resources.getString(R.string.gift_cards_code_details, details.codeLength)
    }

    fun setLoading(loading: Boolean) {
        styler.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Only the code field is disabled while loading; the redeem and help buttons are left as
        // they are.
        styler.code.isEnabled = !loading
    }

    fun showRedemptionText(text: String) {
        styler.message.text = text
        // An empty text hides the message view instead of leaving a blank row.
        styler.message.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
