/*
 * Events that ConfirmationScreenTracker turns into analytics events; Confirm carries the chosen
 * country and Error a description.
 */
package app.tracking3

import app.config.Country

sealed class ConfirmScreenEvent {
    object Shown : ConfirmScreenEvent()
    object Dismissed : ConfirmScreenEvent()
    data class Confirm(val countryCode: Country) : ConfirmScreenEvent()
    data class Error(val description: String) : ConfirmScreenEvent()
    object Success : ConfirmScreenEvent()
}
