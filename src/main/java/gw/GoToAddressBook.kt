package gw

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Represents an event that triggers navigation to the address book screen.
 *
 * @property consumerAddress The consumer's address.
 * @property displayGeocodingError Indicates whether a geocoding error should be displayed.
 */
data class GoToAddressBook(
    val consumerAddress: ConsumerAddress,
    val displayGeocodingError: Boolean
) : CustomerDetailsEvent()
