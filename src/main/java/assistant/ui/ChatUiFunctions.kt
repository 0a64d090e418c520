package assistant.ui

import com.privomex.assistant.model.Cuisine
import com.privomex.assistant.model.DisplayAction
import com.privomex.assistant.model.OrderDetails
import com.privomex.assistant.model.Retailer
import com.privomex.assistant.model.display.DisplayMenuItem
import analytics.CsatRating

/**
 * A data class to hold all the UI interaction functions for the chat.
 */
data class ChatUiFunctions(
    val onRetailerClicked: ((RetailerClickInfo, Int) -> Unit)? = null,
    val onCuisineClicked: ((Cuisine, Int) -> Unit)? = null,
    val onMenuItemClicked: ((Retailer, DisplayMenuItem) -> Unit)? = null,
    val onLoginOptionSelected: (() -> Unit)? = null,
    val onOrderClicked: ((OrderDetails, Int) -> Unit)? = null,
    val onSubmitLoginForm: ((String, String) -> Unit)? = null,
    val onDisplayActionClicked: ((DisplayAction) -> Boolean)? = null,
    val onPrivacyPolicyClicked: (() -> Unit)? = null,
    val onFeedbackButtonClicked: (() -> Unit)? = null,
    val onAmendPreferencesClicked: (() -> Unit)? = null,
    val onUserCloseChat: (() -> Unit)? = null,
    val onBasketActionClicked: (() -> Unit)? = null,
    val onGoToPlayStoreClicked: (() -> Unit)? = null,
    val onHelpLinkClicked: ((String) -> Unit)? = null,
    val onHelpFaqCsatClicked: ((CsatRating) -> Unit)? = null,
    val toggleDeveloperInfo: (Boolean) -> Unit = {}
)
