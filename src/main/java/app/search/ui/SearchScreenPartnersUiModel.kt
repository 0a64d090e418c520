/*
 * Bundles the feature flags, layout mode and variant strings for the search screen's partner list
 * into one immutable value; as a data class it compares by every field, so any single flag change
 * gives an unequal instance.
 */
package app.search.ui

data class SearchScreenPartnersUiModel(
    val tabletMode: Boolean,
    val shouldCyleRexViewBeVisible: Boolean,
    val searchResultsInfoDialogFeatureEnabled: Boolean,
    val shouldNavigateInitiallyToRefineScreen: Boolean,
    val verticalNavigationFeatureEnabled: Boolean,
    val verticalNavigationFeatureVariant: String,
    val dataConsentOnHomeEnabled: Boolean,
    val usePlaceholderImagePainter: Boolean,
    val predictiveCyleRexFeatureEnabled: Boolean,
    val isDeliveryCollectionToggleVisible: Boolean,
    val tileRedesignAndOfflinePartnersEnabled: Boolean,
    val limitNumberOfRatingsEnabled: Boolean,
    val hideDishPrices: Boolean,
    val isV3Enabled: Boolean,
    val cardMovDeliveryFeeFeatureVariant: String,
)
