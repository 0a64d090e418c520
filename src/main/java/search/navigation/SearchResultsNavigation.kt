/*
 * Connects the search results view model's UI events to navigation on the activity. Restaurant
 * events open a restaurant search in one of two ways. Favourites from reorder go by location.
 * Everything else builds a full SearchRequest whose postcode depends on a feature flag. Plain
 * events close the screen, and message or reload events open dialogs.
 */
package search.navigation

import app.events2.GoToRestaurantScreenEvent
import app.events2.PlainEvent
import app.events2.ReloadRequested
import app.events2.ShowMessageEvent
import destinations.SearchByLocation
import destinations.SearchRequest
import destinations.SearchSource
import com.renvalio.serp.screen.ui.SearchResultsActivity
import app.navigation.Navigator
import dialogs.MessageDialogModel
import dialogs.ReloadDialogModel
import feature.flags2.FeatureFlag
import serp.viewmodel.SerpViewModel
import app.featureflags.FeatureFlagManager

/**
 * With the flag on, the delivery postcode is used, and null becomes "" through orEmpty. With the
 * flag off, the postcode from the event's search query is used instead.
 */
private fun resolveSearchPostcode(event: GoToRestaurantScreenEvent, featureFlagManager: FeatureFlagManager): String {
    return if (featureFlagManager.isEnabled(FeatureFlag.USE_DELIVERY_ZIPCODE)) {
        event.deliveryPostcode.orEmpty()
    } else {
        event.searchQuery.postcode
    }
}

/**
 * Latitude and longitude are null when the search query has no position. The request is always
 * tagged with the SERP source.
 */
private fun launchSearchWithZipcode(event: GoToRestaurantScreenEvent, activity: SearchResultsActivity, featureFlagManager: FeatureFlagManager, navigator: Navigator) {
    navigator.navigate(
        activity,
        SearchRequest(
            seoName = event.seoName,
            restaurantName = event.restaurantName,
            restaurantLogoUrl = event.restaurantLogo,
            cuisineTypes = event.cuisineTypes,
            ratingAverage = event.ratingAverage,
            ratingCount = event.ratingCount,
            postcode = resolveSearchPostcode(event, featureFlagManager),
            latitude = event.searchQuery.position?.latitude,
            longitude = event.searchQuery.position?.longitude,
            source = SearchSource.SERP,
            specificDishVariationId = event.dishVariationId,
            serviceType = event.serviceType
        )
    )
}

/**
 * The event's seoName is passed as restaurantName, and deliveryPostcode goes in as is, possibly
 * null, with no feature flag check.
 */
private fun launchSearchWithLocation(event: GoToRestaurantScreenEvent, activity: SearchResultsActivity, navigator: Navigator) {
    navigator.navigate(
        activity,
        SearchByLocation(
            restaurantName = event.seoName,
            postcode = event.deliveryPostcode,
            latitude = event.searchQuery.position?.latitude,
            longitude = event.searchQuery.position?.longitude
        )
    )
}

// Routes the view model's one-off UI events to screens and dialogs.
fun bindViewModel(viewModel: SerpViewModel, activity: SearchResultsActivity, featureFlagManager: FeatureFlagManager, navigator: Navigator) {
    // Events are checked type by type in order. An event matching none of the four types is
    // ignored.
    viewModel.uiEvents.observe(activity) {
        if (it is GoToRestaurantScreenEvent) {
            // Reorder favourites take the location-based route. All other restaurant events build
            // the full request.
            if (it.isFavoriteAndFromReorder) {
                launchSearchWithLocation(it, activity, navigator)
            } else {
                launchSearchWithZipcode(it, activity, featureFlagManager, navigator)
            }
        } else if (it is PlainEvent) {
            // A PlainEvent closes the search results screen instead of navigating anywhere.
            activity.finish()
        } else if (it is ShowMessageEvent) {
            // The event's message is passed into the dialog model.
            navigator.navigate(activity, MessageDialogModel(message = it.message))
        } else if (it is ReloadRequested) {
            // A reload request opens a ReloadDialogModel with no arguments taken from the event.
            navigator.navigate(activity, ReloadDialogModel())
        }
    }
}
