package locationinput

import android.view.ViewGroup
import com.renvalio.location.validation.ValidationMessageView

/**
 * Shows the location input's validation message in its container, as wide as the container, with
 * the warning icon for an address search.
 */
class ValidationPopup(
    private val messageView: ValidationMessageView,
    private val container: ViewGroup,
) {

    fun show(messageCode: Int, showWarningIcon: Boolean) {
        if (messageView.parent == null) {
            container.addView(messageView)
        }
        messageView.setMessage(messageCode, showWarningIcon)
    }

    fun dismiss() {
        messageView.hide()
    }

    fun setWidth(width: Int) {
        val params = messageView.layoutParams ?: return
        if (params.width != width) {
            params.width = width
            messageView.layoutParams = params
        }
    }
}
