/*
 * The buttons a consumer-help flow error offers, each with its label's string resource.
 */
package errors

import com.renvalio.error.ErrorAction
import com.renvalio.helpcentre.R

enum class ConsumerHelpErrorAction(override val labelRes: Int) : ErrorAction {
    CHAT_WITH_US(R.string.help_flow_error_chat),
    NO_THANKS(R.string.help_flow_error_no_thanks),
}
