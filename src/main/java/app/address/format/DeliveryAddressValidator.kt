/*
 * Decides, per country, whether a consumer's delivery address should be kept as matching a recent
 * search. The class hands its country code to BraneNex and overrides one hook per country, each
 * returning a function that takes a tracker, the address, the recent search and four
 * configurations. The United Kingdom, Ireland, Australia, New Zealand, Germany, Spain and Austria
 * hooks forward to checkAddress, while Italy returns TrackingPassthroughValidator. checkAddress
 * asks matchesSearch for a verdict, records a match through the tracker and returns the address,
 * or null when it does not match. The tracker arrives with each call, so the country code is the
 * only state the validator holds.
 */
package app.address.format

import app.address.RecentSearchAddress
import app.config.Country
import app.config.BraneNex
import locationtracking.LocationEventTracker
import app.location.bestpicker.matchesSearch
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Validates if the provided [ConsumerAddress] is matching the provided [RecentSearchAddress]
 */
class DeliveryAddressValidator(
    private val countryCode: Country
) : BraneNex<
    (LocationEventTracker, ConsumerAddress, RecentSearchAddress, AddressLineNumberConfiguration, CityLineConfiguration, SearchQueryTexts, RecentSearchTitles) -> ConsumerAddress?
>(countryCode) {
    /**
     * The United Kingdom lambda forwards all seven arguments to checkAddress unchanged and in the
     * same order, so its result is exactly checkAddress's: the address on a match, null otherwise.
     */
    override fun forUnitedKingdom() =
        { tracker: LocationEventTracker,
          deliveryAddress: ConsumerAddress,
          recentSearch: RecentSearchAddress,
          addressLineNumberConfiguration: AddressLineNumberConfiguration,
          addressLineCityConfiguration: CityLineConfiguration,
          searchCityConfiguration: SearchQueryTexts,
          recentAddressLineNumberConfig: RecentSearchTitles ->
            checkAddress(
                tracker,
                deliveryAddress,
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Ireland gets its own lambda with the same body as the United Kingdom one, so editing either
     * hook leaves the other untouched.
     */
    override fun forIreland() =
        { tracker: LocationEventTracker,
          deliveryAddress: ConsumerAddress,
          recentSearch: RecentSearchAddress,
          addressLineNumberConfiguration: AddressLineNumberConfiguration,
          addressLineCityConfiguration: CityLineConfiguration,
          searchCityConfiguration: SearchQueryTexts,
          recentAddressLineNumberConfig: RecentSearchTitles ->
            checkAddress(
                tracker,
                deliveryAddress,
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Australia also routes through checkAddress, which makes matchesSearch and the given
     * configurations the only things that decide whether an address is kept.
     */
    override fun forAustralia() =
        { tracker: LocationEventTracker,
          deliveryAddress: ConsumerAddress,
          recentSearch: RecentSearchAddress,
          addressLineNumberConfiguration: AddressLineNumberConfiguration,
          addressLineCityConfiguration: CityLineConfiguration,
          searchCityConfiguration: SearchQueryTexts,
          recentAddressLineNumberConfig: RecentSearchTitles ->
            checkAddress(
                tracker,
                deliveryAddress,
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * New Zealand uses the same forwarding lambda; a new hook written this way must keep the
     * parameter order of the BraneNex function type.
     */
    override fun forNewZealand() =
        { tracker: LocationEventTracker,
          deliveryAddress: ConsumerAddress,
          recentSearch: RecentSearchAddress,
          addressLineNumberConfiguration: AddressLineNumberConfiguration,
          addressLineCityConfiguration: CityLineConfiguration,
          searchCityConfiguration: SearchQueryTexts,
          recentAddressLineNumberConfig: RecentSearchTitles ->
            checkAddress(
                tracker,
                deliveryAddress,
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        }

    /**
     * Italy returns the singleton object rather than a new lambda, so every call to this hook
     * yields the same instance, and no match check is done for this country.
     */
    override fun forItaly() = TrackingPassthroughValidator

    /**
     * The lambda takes its arguments in the same order as the function type declared on
     * BraneNex. checkAddress receives them positionally in that order, so reordering either
     * side changes which configuration feeds which part of the match.
     */
    override fun forGermany() = { tracker: LocationEventTracker,
                                  deliveryAddress: ConsumerAddress,
                                  recentSearch: RecentSearchAddress,
                                  addressLineNumberConfiguration: AddressLineNumberConfiguration,
                                  addressLineCityConfiguration: CityLineConfiguration,
                                  searchCityConfiguration: SearchQueryTexts,
                                  recentAddressLineNumberConfig: RecentSearchTitles ->
        checkAddress(
            tracker,
            deliveryAddress,
            recentSearch,
            addressLineNumberConfiguration,
            addressLineCityConfiguration,
            searchCityConfiguration,
            recentAddressLineNumberConfig
        )
    }

    /**
     * Spain forwards to checkAddress in the same argument order as the Germany hook above.
     */
    override fun forSpain() = { tracker: LocationEventTracker,
                                deliveryAddress: ConsumerAddress,
                                recentSearch: RecentSearchAddress,
                                addressLineNumberConfiguration: AddressLineNumberConfiguration,
                                addressLineCityConfiguration: CityLineConfiguration,
                                searchCityConfiguration: SearchQueryTexts,
                                recentAddressLineNumberConfig: RecentSearchTitles ->
        checkAddress(
            tracker,
            deliveryAddress,
            recentSearch,
            addressLineNumberConfiguration,
            addressLineCityConfiguration,
            searchCityConfiguration,
            recentAddressLineNumberConfig
        )
    }

    /**
     * Austria also forwards unchanged; like the others, it can only return the passed-in address
     * or null.
     */
    override fun forAustria() = { tracker: LocationEventTracker,
                                  deliveryAddress: ConsumerAddress,
                                  recentSearch: RecentSearchAddress,
                                  addressLineNumberConfiguration: AddressLineNumberConfiguration,
                                  addressLineCityConfiguration: CityLineConfiguration,
                                  searchCityConfiguration: SearchQueryTexts,
                                  recentAddressLineNumberConfig: RecentSearchTitles ->
        checkAddress(
            tracker,
            deliveryAddress,
            recentSearch,
            addressLineNumberConfiguration,
            addressLineCityConfiguration,
            searchCityConfiguration,
            recentAddressLineNumberConfig
        )
    }

    /**
     * Expression-bodied if: when matchesSearch returns true, the result is the same
     * deliveryAddress reference that was passed in; when it returns false, the result is null and
     * the tracker is not called.
     */
    private fun checkAddress(
        locationEventTracker: LocationEventTracker,
        deliveryAddress: ConsumerAddress,
        recentSearch: RecentSearchAddress,
        addressLineNumberConfiguration: AddressLineNumberConfiguration,
        addressLineCityConfiguration: CityLineConfiguration,
        searchCityConfiguration: SearchQueryTexts,
        recentAddressLineNumberConfig: RecentSearchTitles
    ): ConsumerAddress? =
        if (deliveryAddress.matchesSearch(
                recentSearch,
                addressLineNumberConfiguration,
                addressLineCityConfiguration,
                searchCityConfiguration,
                recentAddressLineNumberConfig
            )
        ) {
            // Tracking happens only on the matching branch and before the address is returned, so
            // a non-matching address leaves no matched-address event.
            locationEventTracker.trackMatchedAddress()
            // The address is returned as given, with no copy or change, so callers can compare it
            // against their own reference.
            deliveryAddress
        } else null

    /**
     * Returns the delivery address without checking it against the recent search, only tracking it.
     */
    object TrackingPassthroughValidator : ((LocationEventTracker, ConsumerAddress, RecentSearchAddress, AddressLineNumberConfiguration, CityLineConfiguration, SearchQueryTexts, RecentSearchTitles) -> ConsumerAddress?) {
        /**
         * also runs trackPassthrough and then yields deliveryAddress itself, so the result is
         * never null even though the function type permits null; callers that read null as no
         * match will never see it for Italy.
         */
        override fun invoke(
            tracker: LocationEventTracker,
            deliveryAddress: ConsumerAddress,
            recentSearch: RecentSearchAddress,
            addressLineNumberConfiguration: AddressLineNumberConfiguration,
            addressLineCityConfiguration: CityLineConfiguration,
            searchCityConfiguration: SearchQueryTexts,
            recentAddressLineNumberConfig: RecentSearchTitles
        ): ConsumerAddress? = deliveryAddress.also { tracker.trackPassthrough() }
    }
}
