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
    val retailerClicked: ((RetailerClickInfo, Int) -> Unit)? = null,
    val cuisineClicked: ((Cuisine, Int) -> Unit)? = null,
    val menuItemClicked: ((Retailer, DisplayMenuItem) -> Unit)? = null,
    val loginOptionSelected: (() -> Unit)? = null,
    val orderClicked: ((OrderDetails, Int) -> Unit)? = null,
    val submitLoginForm: ((String, String) -> Unit)? = null,
    val displayActionClicked: ((DisplayAction) -> Boolean)? = null,
    val privacyPolicyClicked: (() -> Unit)? = null,
    val feedbackButtonClicked: (() -> Unit)? = null,
    val amendPreferencesClicked: (() -> Unit)? = null,
    val userCloseChat: (() -> Unit)? = null,
    val basketActionClicked: (() -> Unit)? = null,
    val goToPlayStoreClicked: (() -> Unit)? = null,
    val helpLinkClicked: ((String) -> Unit)? = null,
    val helpFaqCsatClicked: ((CsatRating) -> Unit)? = null,
    val toggleDeveloperInfo: (Boolean) -> Unit = {}
)
