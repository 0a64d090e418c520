package com.renvalio.location.ui.autocomplete

import com.renvalio.location.api.model.domain.SearchAddress
import suggestions.SuggestionCallback

/**
 * Takes the details of a picked suggestion to [listener]. The lookup belongs to the suggestions'
 * session, which a found address closes.
 */
class PlaceIdCallback(
    private val listener: Listener,
    private val suggestionCallback: SuggestionCallback,
) {

    val session: String get() = suggestionCallback.session

    fun onPlaceFound(address: SearchAddress) {
        suggestionCallback.onSuggestionUsed()
        listener.onAddressSelected(address)
    }

    fun onError() = listener.onPlaceIdError()

    interface Listener {
        fun onPlaceIdError()

        fun onAddressSelected(selectedSearchAddress: SearchAddress)
    }
}
