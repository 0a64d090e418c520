package state

import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType

/**
 * How the contact form is laid out: whether it is prefilled, asks for a phone number and an email
 * address, the support phone number, whether the customer is signed in, and the contact reasons.
 */
data class FormConfig(
    val isPrefillEnabled: Boolean,
    val isPhoneEnabled: Boolean,
    val isEmailEnabled: Boolean,
    val phoneNumber: String?,
    val isLoggedIn: Boolean,
    val queryTypes: List<HelpQueryType>,
)
