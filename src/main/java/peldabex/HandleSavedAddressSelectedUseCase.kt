/*
 * Handles the selection of a saved address. It first looks for a pinned address matching the
 * address fields. When checkoutAddressAuFeature is enabled and that finds nothing, it tries a
 * fallback lookup. Only if both miss is the address forward geocoded and saved. A pinned match is
 * stored as a recent search and tracked as pinned, while the geocoding path is tracked as not
 * pinned and maps the geocoding outcome to Success or Error.
 */
package peldabex

import app.address2.PinnedConsumerAddressQuery
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.location.api.model.domain.pinnedconsumeraddress.PinnedConsumerAddress
import app.featureflags.CheckoutAddressAuFeature
import location.geocode.ForwardAndSaveGeocodeDeliveryAddressUseCase
import geocodeerror.GeocodeError
import locationtracking.LocationEventTracker
import pinnedaddress.PinnedConsumerAddressRepository
import app.address.AddressType as AddressSource2
import app.address.RecentSearchAddress
import result.Result2

internal class HandleSavedAddressSelectedUseCase(
  private val locationEventTracker: LocationEventTracker,
  private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
  private val recentSearchUseCaseController: RecentSearchController,
  private val forwardAndSaveGeocodeDeliveryAddressUseCase: ForwardAndSaveGeocodeDeliveryAddressUseCase,
  private val checkoutAddressAuFeature: CheckoutAddressAuFeature,
) {
  /**
   * Null fields become empty strings, so the query always gets six non-null values, passed by
   * position in the order city, zip code, line1 to line4.
   */
  private fun ConsumerAddress.toAddressModel(): PinnedConsumerAddressQuery =
    PinnedConsumerAddressQuery(
      this.city ?: "",
      this.zipCode ?: "",
      this.line1 ?: "",
      this.line2 ?: "",
      this.line3 ?: "",
      this.line4 ?: ""
    )

  /*
  Saves the selected saved address as a recent search, using the city, formatted address
  and location of the matching pinned address
   */
  private suspend fun saveSelectedAddress(
    pinnedConsumerAddress: PinnedConsumerAddress,
    consumerAddress: ConsumerAddress
  ) {
    // Only line1 to line3 are copied from the consumer address, so line4 is not kept in the recent
    // search; a null addressId is stored as identifier 0.
    recentSearchUseCaseController.saveRecentSearch(
      RecentSearchAddress(
        city = pinnedConsumerAddress.city,
        formattedAddress = pinnedConsumerAddress.formattedAddress,
        line1 = consumerAddress.line1 ?: "",
        line2 = consumerAddress.line2 ?: "",
        line3 = consumerAddress.line3 ?: "",
        latitude = pinnedConsumerAddress.coordinates.latitude,
        longitude = pinnedConsumerAddress.coordinates.longitude,
        addressSource = AddressSource2.SAVED_ADDRESS,
        identifier = consumerAddress.addressId ?: 0)
    )
  }

  sealed class HandleResult {
    data object Success : HandleResult()
    data class Error(val geocodingError: GeocodeError) : HandleResult()
  }

  suspend operator fun invoke(consumerAddress: ConsumerAddress): HandleResult {
    val addressModel = consumerAddress.toAddressModel()
    val pinnedConsumerAddress = pinnedConsumerAddressRepository.getPinnedConsumerAddress(addressModel)
    if (pinnedConsumerAddress != null) {
      saveSelectedAddress(pinnedConsumerAddress, consumerAddress)
      locationEventTracker.trackSavedAddressPinned()
      return HandleResult.Success
    }

    // The fallback reuses the same query and runs only after the primary lookup returned null; a
    // hit takes the same save-and-track path as a primary match.
    if (checkoutAddressAuFeature.isEnabled) {
         val offlineConsumerAddress = pinnedConsumerAddressRepository.getPinnedConsumerAddressFallback(addressModel)
      if (offlineConsumerAddress != null) {
        saveSelectedAddress(offlineConsumerAddress, consumerAddress)
        locationEventTracker.trackSavedAddressPinned()
        return HandleResult.Success
      }
    }

    /*
      No pinned address was found, so the address is forward geocoded and saved
     */
    locationEventTracker.trackSavedAddressNotPinned()
    // Unlike the pinned paths, no recent search is saved here; a failure's GeocodeError is passed
    // on unchanged inside HandleResult.Error.
    val geocodingResult = forwardAndSaveGeocodeDeliveryAddressUseCase(consumerAddress)
    return when (geocodingResult) {
      is Result2.Success -> {
        HandleResult.Success
      }
      is Result2.Failure -> {
        HandleResult.Error(
          geocodingResult.error)
      }
    }
  }
}
