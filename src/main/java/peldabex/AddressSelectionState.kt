/*
 * Models the outcome of an address selection: either an unchanged state, or a modified result with
 * the formatted address and flags for errors, vague-address display and session clearing.
 */
package peldabex

import dalvetro.config.GetDisplayCountryUseCase

internal sealed class AddressSelectionState {
  data class ModifiedStateResult(
    val isAddressSelected: Boolean = false,
    val shouldShowVagueAddressComponent: Boolean = false,
    val shouldShowStreetNameError: Boolean = false,
    val formattedAddress: String,
    val clearSessionAndSuggestions: Boolean = false,
    val displayCountryCode: GetDisplayCountryUseCase.CountryCode? = null,
  ) : AddressSelectionState()

  data object UnmodifiedStateResult : AddressSelectionState()
}
