/*
 * Decides what the address screen shows after an address is picked, and returns it as an
 * AddressSelectionState. checkAddressDetails is the entry point. requiresDetailCheck applies a
 * per-country completeness rule. The vague-address flags and the collection toggle can then accept
 * an incomplete address as approximate, and validateDetails otherwise chooses which field error to
 * show. When global address search is on, a display country resolved from the state's address can
 * replace these outcomes. Tracking events and recent-search saves happen only on paths that do not
 * return a display-country state.
 */
package peldabex

import addressmodel.AddressProperties
import addressmodel.StructuredAddress
import app.address.AddressResponse
import app.config.Country
import app.config.CountryCode
import app.featureflags.LocationGlobalAddressSearchFeature
import dalvetro.config.GetDisplayCountryUseCase
import location.collectionflags.LocationCollectionModeFlag
import location.collectionflags.LocationDeliveryVagueFlag
import locationtracking.LocationEventTracker
import validation.isValid

class AddressDetailChecker(
    private val countryCode: Country,
    private val locationEventTracker: LocationEventTracker,
    private val allowVagueAddressesForCollectionFeature: LocationCollectionModeFlag,
    private val allowVagueAddressesForDeliveryFeature: LocationDeliveryVagueFlag,
    private val recentSearchUseCaseController: RecentSearchController,
    private val getDisplayCountryFromCountryCodeUseCase: GetDisplayCountryUseCase,
    private val locationGlobalAddressSearchFeature: LocationGlobalAddressSearchFeature,
) {

    /**
     * True only when the collection toggle is on and the collection vague-address flag is enabled.
     * isEnabled() runs on every call, whereas globalAddressSearchEnabled is read once.
     */
    private val isVagueForCollection: (PeldaBexState) -> Boolean =
        { state ->
            state.isCollectionToggleSelected && allowVagueAddressesForCollectionFeature.isEnabled()
        }

    /**
     * Same as the collection check, but for delivery: the toggle must be off and the delivery flag
     * enabled. The two lambdas test opposite toggle values, so at most one of them can be true for
     * a given state.
     */
    private val isVagueForDelivery: (PeldaBexState) -> Boolean =
        { state ->
            state.isCollectionToggleSelected.not() && allowVagueAddressesForDeliveryFeature.isEnabled()
        }

    private suspend fun saveRecentSearch(
        state: PeldaBexState,
        addressResponse: AddressResponse,
        isVague: Boolean,
    ) {
        recentSearchUseCaseController
            .saveSearchFromState(state, addressResponse, isVague)
    }

    /**
     * Shared exit for addresses that pass without field errors. isApproximate only selects the
     * tracking event and the vague marker stored with the recent search.
     */
    private suspend fun saveValidatedDetails(
        state: PeldaBexState,
        addressResponse: AddressResponse,
        isApproximate: Boolean
    ): AddressSelectionState {
        // The country code is read from state.addressDetails, not from addressResponse. This local
        // hides the class's countryCode property for the rest of the method.
        val countryCode =
            getDisplayCountryFromCountryCodeUseCase.getDisplayCountry(
                CountryCode.fromCountryCode(state.addressDetails?.properties?.countryCode),
            )
        // Found and Partial results return a display-country state only when global search is on,
        // and in that case nothing is tracked or saved.
        return if (
            countryCode !is GetDisplayCountryUseCase.CountryCode.Unknown
            && countryCode !is GetDisplayCountryUseCase.CountryCode.NotFound
            && globalAddressSearchEnabled
        ) {
            AddressSelectionState.ModifiedState(
                formattedAddress = state.addressDetails?.properties?.formattedAddress.orEmpty(),
                shouldMoveCusrorToEnd = true,
                displayCountry = countryCode
            )
        } else {
            if (!isApproximate) {
                locationEventTracker.trackExactAddress()
            } else {
                locationEventTracker.trackApproximateAddress()
            }
            saveRecentSearch(state, addressResponse, isApproximate)
            AddressSelectionState.UnmodifiedState
        }
    }

    /**
     * Used for IE, where a null structured address or a null address line also counts as empty.
     */
    private fun isAddressLineEmpty(structuredAddress: StructuredAddress?) =
        structuredAddress?.addressLine.isNullOrEmpty()

    // Incomplete when the address line is invalid, or when it is valid and a postcode
    // is present but the town or the building number is missing.
    private fun isStructuredAddressIncomplete(structuredAddress: StructuredAddress?) =
        (structuredAddress?.addressLine.isValid().and(
            structuredAddress?.postcode.isNullOrEmpty().not()).and(
                structuredAddress?.town.isNullOrEmpty() ||
                        structuredAddress?.buildingNumber.isNullOrEmpty()
            )
                ).or(
            structuredAddress?.addressLine.isValid().not()
        )

    private suspend fun validateDetails(
        addressDetails: AddressProperties,
        state: PeldaBexState,
        addressResponse: AddressResponse
    ): AddressSelectionState {
        // Despite the has prefix, each of these three values is true when its field is null or
        // empty. So hasBuildingNumber && hasTown means both fields are missing.
        val hasBuildingNumber = addressDetails.structuredAddress?.buildingNumber.isNullOrEmpty()
        val hasTown = addressDetails.structuredAddress?.town.isNullOrEmpty()
        val hasPostCode = addressDetails.structuredAddress?.postcode.isNullOrEmpty()

        return if (hasBuildingNumber && hasTown) {
            // Example: if building number, town and postcode are all empty, the result is the
            // general error. If the postcode is "AB1" instead, the result is the postcode error.
            if (hasPostCode) {
                locationEventTracker.trackAddressIncomplete()
                AddressSelectionState.ModifiedState(
                    showPostcodeError = false,
                    showAddressNumberError = false,
                    shouldMoveCusrorToEnd = true,
                    showGeneralError = true,
                    formattedAddress = addressDetails.formattedAddress.orEmpty()
                )
            } else {
                locationEventTracker.trackPostcodeMissing()
                AddressSelectionState.ModifiedState(
                    showPostcodeError = true,
                    showAddressNumberError = false,
                    showGeneralError = false,
                    formattedAddress = addressDetails.formattedAddress.orEmpty(),
                    shouldMoveCusrorToEnd = true,
                )
            }
        } else {
            // Reached when at least one of building number and town is present. This
            // address-number error is the default here and, unlike the other branches, leaves the
            // cursor where it is.
            var addressSelectionState = AddressSelectionState.ModifiedState(
                showPostcodeError = false,
                showAddressNumberError = true,
                showGeneralError = false,
                formattedAddress = addressDetails.formattedAddress.orEmpty(),
                shouldMoveCusrorToEnd = false,
            )
            val countryCode =
                getDisplayCountryFromCountryCodeUseCase.getDisplayCountry(
                    CountryCode.fromCountryCode(state.addressDetails?.properties?.countryCode),
                )
            // Unknown and NotFound are excluded here, so Found and Partial get the display-country
            // state, with nothing tracked or saved.
            if (countryCode !is GetDisplayCountryUseCase.CountryCode.Unknown &&
                countryCode !is GetDisplayCountryUseCase.CountryCode.NotFound &&
                globalAddressSearchEnabled
            ) {
                addressSelectionState = AddressSelectionState.ModifiedState(
                    formattedAddress = state.addressDetails?.properties?.formattedAddress.orEmpty(),
                    shouldMoveCusrorToEnd = true,
                    displayCountry = countryCode,
                )
            } else {
                // This path saves the search with isVague false and still returns the
                // address-number error state built above.
                locationEventTracker.trackExactAddress()
                saveRecentSearch(state, addressResponse, false)
            }
            addressSelectionState
        }
    }

    /**
     * Steps run in a fixed order: the per-country rule, then the vague-address allowance, then
     * field validation. Example: a UK address has a valid line, a postcode and an empty town, so
     * it needs a check. If the collection toggle is on and the collection flag is enabled, it is
     * then saved as approximate.
     */
    suspend fun checkAddressDetails(
        addressDetails: AddressProperties,
        state: PeldaBexState,
        addressResponse: AddressResponse
    ): AddressSelectionState =
        if (requiresDetailCheck(addressDetails).not())
            saveValidatedDetails(state, addressResponse, isApproximate = false)
        else {
            if (isVagueForCollection(state) || isVagueForDelivery(state)) {
                saveValidatedDetails(state, addressResponse, isApproximate = true)
            } else {
                // With global search off, no display country is looked up here. validateDetails
                // also skips its lookup branch because it tests the same flag.
                if (globalAddressSearchEnabled.not()) {
                    validateDetails(addressDetails, state, addressResponse)
                } else {

                    val countryCode =
                        getDisplayCountryFromCountryCodeUseCase.getDisplayCountry(
                            CountryCode.fromCountryCode(state.addressDetails?.properties?.countryCode),
                        )

                    // Only Found returns directly here. Partial goes on to validateDetails, which
                    // can still produce a display-country state when building number or town is
                    // present.
                    when (countryCode) {
                        is GetDisplayCountryUseCase.CountryCode.Found ->
                            AddressSelectionState.ModifiedState(
                                formattedAddress = state.addressDetails?.properties?.formattedAddress.orEmpty(),
                                shouldMoveCusrorToEnd = true,
                                displayCountry = countryCode
                            )

                        is GetDisplayCountryUseCase.CountryCode.Partial,
                        is GetDisplayCountryUseCase.CountryCode.Unknown,
                        is GetDisplayCountryUseCase.CountryCode.NotFound -> {
                            validateDetails(addressDetails, state, addressResponse)
                        }
                    }
                }
            }
        }

    /**
     * Returns true when the address needs further checks. The when has no else branch, so a new
     * Country value will not compile until it gets a case here.
     */
    fun requiresDetailCheck(addressDetails: AddressProperties): Boolean {
        val countryCode = resolveCountryCode(addressDetails)
        return when (countryCode) {
            // A null country always needs a check.
            null -> true
            Country.IE -> isAddressLineEmpty(addressDetails.structuredAddress)
            Country.AT,
            Country.AU,
            Country.DE,
            Country.ES,
            Country.IT,
            Country.NZ -> true
            // Examples: a valid line, a postcode and an empty building number return true. A valid
            // line with no postcode returns false.
            Country.UK -> isStructuredAddressIncomplete(addressDetails.structuredAddress)
        }
    }

    /**
     * Read once, when the instance is built, so a later flag change is not seen by this instance.
     * It is declared after the methods that use it, which works because it is only read inside
     * methods after construction.
     */
    private val globalAddressSearchEnabled =
        locationGlobalAddressSearchFeature.isEnabled()

    /**
     * With global search on, the country comes from the picked address. Otherwise it is always the
     * country passed to the constructor, whatever the address says.
     */
    fun resolveCountryCode(addressDetails: AddressProperties?) =
        if (globalAddressSearchEnabled) Country.fromCountryCode(
            addressDetails?.countryCode
        ) else countryCode

}
