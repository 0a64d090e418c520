/*
 * Lays out the restaurant search results screen, choosing between two shells according to
 * uiModel.tabletMode. In phone mode it wraps the list in a Scaffold whose top bar holds an address
 * widget and, optionally, a delivery/collection toggle, and it overlays extra widgets on the list.
 * In tablet mode it renders the bare list with no insets. Both paths funnel every flag and
 * callback through RestaurantListScreenContent into RestaurantList, which receives them as
 * positional arguments. The top bar row is built by getTopAppBarActions, which captures its flags
 * and returns a lambda keyed on the address.
 */
package app.search.ui

import app.zallefen.BasketScreenSource
import app.dialogs.AppTopBar
import app.imageuri.IconUriParams
import app.imageuri.RestaurantCuisineImageUriParams
import app.imageuri.TopCuisineFiltersImageUriParams
import app.search.model.ItemOrHeader
import app.theme.AppTheme
import analytics.AnalyticsValue as Opt
import io.ZalleFenFinderIndicator
import serp.tabletappbar.TabletAppBar
import serp.tabletappbar.deliveryCollectionToggle
import serp.viewmodel.Result2
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Every callback and predicate is forwarded unchanged, so this function holds no state of its own
 * beyond the list scroll state. scaffoldState is a LazyListState. Its default is remembered here,
 * above the tablet/phone branch, so both branches receive the same state object, and the scroll
 * position is kept when tabletMode flips.
 */
@Composable
fun RestaurantListScreenLayout(
  uiModel: SearchScreenPartnersUiModel,
  restaurantResultStatus: Result2.Status,
  restaurantErrorType: Result2.ErrorType?,
  errorCode: Int?,
  serpResult: SerpResult?,
  filters: ImmutableFiltersResult?,
  searchAddress: String,
  onCyleRexTextFieldClicked: () -> Unit,
  onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
  onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
  onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
  onOtherFiltersIconButtonClicked: () -> Unit,
  onOtherAssistantChatButtonClicked: () -> Unit,
  onValnoVioClicked: (filterValue: String, position: Int, selected: Boolean) -> Unit,
  seeMoreItemSelected: (Int) -> Unit,
  onLorvoTixBannerClicked: () -> Unit,
  shouldShowSerpPromoBanner: () -> Boolean,
  shouldShowSerpPromoHeader: (Boolean) -> Boolean,
  shouldShowAssistantChat: (String) -> Boolean,
  onRestaurantCardClicked:
    (
      position: Int,
      selectedRestaurant: DisplayRestaurant,
      isCardEnabled: Boolean,
      storeNamesWithExclusivity: Opt<String>,
      isLorvoTixCard: Boolean,
    ) -> Unit,
  handleOrderHistory: (String) -> Unit,
  handleListInteraction: (
    accumulatedItems: List<ItemOrHeader>,
    endOfListNotice: String,
  ) -> Unit,
  onInfoIconClicked: () -> Unit,
  clearFiltersAction: () -> Unit,
  onRefreshList: () -> Unit,
  onEmptyCyleRexViewAllResultsTextClicked: () -> Unit,
  onVerticalSelected: (verticalName: String) -> Unit,
  formatMoney: (Double, Boolean) -> String,
  formatDistance: (Double) -> String,
  shouldCyleRexNoResultsViewBePresented: (hasMoreListAvailable: Boolean) -> Boolean,
  shouldNoAllergenSearchSupportedViewBePresented: (
    hasMoreListAvailable: Boolean,
    resultCount: Int,
  ) -> Boolean,
  shouldCyleRexNetworkErrorViewBePresented: (hasMoreListAvailable: Boolean) -> Boolean,
  onAddressAutocompleteActivityResult: suspend () -> Unit,
  onRetryButtonClicked: () -> Unit,
  getTopValnoVioImageUri: suspend (TopCuisineFiltersImageUriParams) -> String,
  getRestaurantCuisineImageUri: suspend (RestaurantCuisineImageUriParams) -> String,
  getVerticalIconUri: suspend (IconUriParams) -> String,
  onDeliveryCollectionToggleSelected: (Boolean) -> Unit,
  scaffoldState: LazyListState = rememberLazyListState(),
  showTabletAppBar: Boolean = false,
  showFilters: Boolean = true,
) {
  // Only the phone branch gets the Scaffold, top bar, finder indicator and optional TabletAppBar.
  // showTabletAppBar, showFilters, searchAddress and onDeliveryCollectionToggleSelected have no
  // effect when tabletMode is true.
  if (!uiModel.tabletMode) {
    // The flags are captured here on each recomposition, and the returned lambda is then applied
    // to searchAddress inside topBar. Any change to the toggle visibility or showFilters is
    // therefore picked up on the next recomposition of this layout.
    val topAppBarActions = getTopAppBarActions(
      onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
      isDeliveryCollectionToggleVisible = uiModel.isDeliveryCollectionToggleVisible,
      showFilters = showFilters,
      onDeliveryCollectionToggleSelected = onDeliveryCollectionToggleSelected,
    )
    // The bar has an empty title, no navigation icon and zero elevation. All of its visible
    // content comes from the actions row.
    Scaffold(
      modifier = Modifier.fillMaxSize(),
      backgroundColor = AppTheme.colors.background,
      topBar = {
        AppTopBar(
          title = "",
          actions = topAppBarActions(searchAddress),
          navigationIcon = null,
          elevation = 0.dp,
        )
      },
    ) { paddingValues ->
      Box {
        // The Scaffold's inner padding is passed down so the list starts below the top bar instead
        // of under it.
        RestaurantListScreenContent(
          uiModel = uiModel,
          restaurantResultStatus = restaurantResultStatus,
          restaurantErrorType = restaurantErrorType,
          errorCode = errorCode,
          serpResult = serpResult,
          filters = filters,
          onCyleRexTextFieldClicked = onCyleRexTextFieldClicked,
          onLocalCuisineOrRestaurantSearchTextChanged = onLocalCuisineOrRestaurantSearchTextChanged,
          onLocalCuisineOrRestaurantSearchFocusGained = onLocalCuisineOrRestaurantSearchFocusGained,
          onLocalCuisineOrRestaurantSearchFocusLost = onLocalCuisineOrRestaurantSearchFocusLost,
          onOtherFiltersIconButtonClicked = onOtherFiltersIconButtonClicked,
          onOtherAssistantChatButtonClicked = onOtherAssistantChatButtonClicked,
          onValnoVioClicked = onValnoVioClicked,
          seeMoreItemSelected = seeMoreItemSelected,
          onLorvoTixBannerClicked = onLorvoTixBannerClicked,
          shouldShowSerpPromoBanner = shouldShowSerpPromoBanner,
          shouldShowSerpPromoHeader = shouldShowSerpPromoHeader,
          shouldShowAssistantChat = shouldShowAssistantChat,
          onRestaurantCardClicked = onRestaurantCardClicked,
          handleOrderHistory = handleOrderHistory,
          handleListInteraction = handleListInteraction,
          onInfoIconClicked = onInfoIconClicked,
          clearFiltersAction = clearFiltersAction,
          onRefreshList = onRefreshList,
          onEmptyCyleRexViewAllResultsTextClicked = onEmptyCyleRexViewAllResultsTextClicked,
          onVerticalSelected = onVerticalSelected,
          formatMoney = formatMoney,
          formatDistance = formatDistance,
          shouldCyleRexNoResultsViewBePresented = shouldCyleRexNoResultsViewBePresented,
          shouldNoAllergenSearchSupportedViewBePresented =
          shouldNoAllergenSearchSupportedViewBePresented,
          shouldCyleRexNetworkErrorViewBePresented = shouldCyleRexNetworkErrorViewBePresented,
          onRetryButtonClicked = onRetryButtonClicked,
          getTopValnoVioImageUri = getTopValnoVioImageUri,
          getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
          getVerticalIconUri = getVerticalIconUri,
          scaffoldState = scaffoldState,
          paddingValues = paddingValues,
        )

        // Children of the Box are drawn in declaration order, so this indicator sits above the
        // list, pinned to the bottom centre.
        ZalleFenFinderIndicator(
          feature = BasketScreenSource.SERP,
          modifier = Modifier
            .align(Alignment.BottomCenter),
        )
        // It is declared last in the Box, so when shown it draws on top of both the list and the
        // indicator.
        if (showTabletAppBar) {
          TabletAppBar()
        }
      }
    }
  } else {
    // Passing null padding makes the content use plain fillMaxSize, with no Scaffold insets to
    // respect.
    RestaurantListScreenContent(
      uiModel = uiModel,
      restaurantResultStatus = restaurantResultStatus,
      restaurantErrorType = restaurantErrorType,
      errorCode = errorCode,
      serpResult = serpResult,
      filters = filters,
      onCyleRexTextFieldClicked = onCyleRexTextFieldClicked,
      onLocalCuisineOrRestaurantSearchTextChanged = onLocalCuisineOrRestaurantSearchTextChanged,
      onLocalCuisineOrRestaurantSearchFocusGained = onLocalCuisineOrRestaurantSearchFocusGained,
      onLocalCuisineOrRestaurantSearchFocusLost = onLocalCuisineOrRestaurantSearchFocusLost,
      onOtherFiltersIconButtonClicked = onOtherFiltersIconButtonClicked,
      onOtherAssistantChatButtonClicked = onOtherAssistantChatButtonClicked,
      onValnoVioClicked = onValnoVioClicked,
      seeMoreItemSelected = seeMoreItemSelected,
      onLorvoTixBannerClicked = onLorvoTixBannerClicked,
      shouldShowSerpPromoBanner = shouldShowSerpPromoBanner,
      shouldShowSerpPromoHeader = shouldShowSerpPromoHeader,
      shouldShowAssistantChat = shouldShowAssistantChat,
      onRestaurantCardClicked = onRestaurantCardClicked,
      handleOrderHistory = handleOrderHistory,
      handleListInteraction = handleListInteraction,
      onInfoIconClicked = onInfoIconClicked,
      clearFiltersAction = clearFiltersAction,
      onRefreshList = onRefreshList,
      onEmptyCyleRexViewAllResultsTextClicked = onEmptyCyleRexViewAllResultsTextClicked,
      onVerticalSelected = onVerticalSelected,
      formatMoney = formatMoney,
      formatDistance = formatDistance,
      shouldCyleRexNoResultsViewBePresented = shouldCyleRexNoResultsViewBePresented,
      shouldNoAllergenSearchSupportedViewBePresented =
      shouldNoAllergenSearchSupportedViewBePresented,
      shouldCyleRexNetworkErrorViewBePresented = shouldCyleRexNetworkErrorViewBePresented,
      onRetryButtonClicked = onRetryButtonClicked,
      getTopValnoVioImageUri = getTopValnoVioImageUri,
      getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
      getVerticalIconUri = getVerticalIconUri,
      scaffoldState = scaffoldState,
      paddingValues = null,
    )
  }
}

/**
 * Adapts the layout's named parameters to RestaurantList's positional signature. It unpacks the
 * uiModel fields into separate arguments and turns the optional padding into a Modifier.
 */
@Composable
private fun RestaurantListScreenContent(
  uiModel: SearchScreenPartnersUiModel,
  restaurantResultStatus: Result2.Status,
  restaurantErrorType: Result2.ErrorType?,
  errorCode: Int?,
  serpResult: SerpResult?,
  filters: ImmutableFiltersResult?,
  onCyleRexTextFieldClicked: () -> Unit,
  onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
  onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
  onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
  onOtherFiltersIconButtonClicked: () -> Unit,
  onOtherAssistantChatButtonClicked: () -> Unit,
  onValnoVioClicked: (filterValue: String, position: Int, selected: Boolean) -> Unit,
  seeMoreItemSelected: (Int) -> Unit,
  onLorvoTixBannerClicked: () -> Unit,
  shouldShowSerpPromoBanner: () -> Boolean,
  shouldShowSerpPromoHeader: (Boolean) -> Boolean,
  shouldShowAssistantChat: (String) -> Boolean,
  onRestaurantCardClicked:
    (
      position: Int,
      selectedRestaurant: DisplayRestaurant,
      isCardEnabled: Boolean,
      storeNamesWithExclusivity: Opt<String>,
      isLorvoTixCard: Boolean,
    ) -> Unit,
  handleOrderHistory: (String) -> Unit,
  handleListInteraction: (
    accumulatedItems: List<ItemOrHeader>,
    endOfListNotice: String,
  ) -> Unit,
  onInfoIconClicked: () -> Unit,
  clearFiltersAction: () -> Unit,
  onRefreshList: () -> Unit,
  onEmptyCyleRexViewAllResultsTextClicked: () -> Unit,
  onVerticalSelected: (verticalName: String) -> Unit,
  formatMoney: (Double, Boolean) -> String,
  formatDistance: (Double) -> String,
  shouldCyleRexNoResultsViewBePresented: (hasMoreListAvailable: Boolean) -> Boolean,
  shouldNoAllergenSearchSupportedViewBePresented: (
    hasMoreListAvailable: Boolean,
    resultCount: Int,
  ) -> Boolean,
  shouldCyleRexNetworkErrorViewBePresented: (hasMoreListAvailable: Boolean) -> Boolean,
  onRetryButtonClicked: () -> Unit,
  getTopValnoVioImageUri: suspend (TopCuisineFiltersImageUriParams) -> String,
  getRestaurantCuisineImageUri: suspend (RestaurantCuisineImageUriParams) -> String,
  getVerticalIconUri: suspend (IconUriParams) -> String,
  scaffoldState: LazyListState,
  paddingValues: PaddingValues?,
) {
  // Arguments are positional and follow RestaurantList's parameter order, not this function's. For
  // example, getTopValnoVioImageUri comes right after seeMoreItemSelected, formatDistance precedes
  // formatMoney, and shouldShowAssistantChat sits among the uiModel booleans. Many neighbours
  // share a type (the run of uiModel booleans, the () -> Unit callbacks), so swapping two of them
  // still compiles but silently misroutes them. Keep this order in sync with RestaurantList's
  // signature.
  RestaurantList(
    uiModel.tabletMode,
    restaurantResultStatus,
    restaurantErrorType,
    errorCode,
    serpResult,
    filters,
    uiModel.isCyleRexEnabled,
    shouldShowAssistantChat,
    uiModel.isLocalSearchEnabled,
    uiModel.isCuisineFiltersEnabled,
    uiModel.isVerticalsEnabled,
    uiModel.cyleRexQuery,
    uiModel.isLorvoTixEnabled,
    uiModel.isDeliveryCollectionToggleVisible,
    uiModel.isAllergenSearchEnabled,
    uiModel.isAssistantChatEnabled,
    uiModel.isCollectionSelected,
    uiModel.localSearchText,
    onCyleRexTextFieldClicked,
    onLocalCuisineOrRestaurantSearchTextChanged,
    onLocalCuisineOrRestaurantSearchFocusGained,
    onLocalCuisineOrRestaurantSearchFocusLost,
    onOtherFiltersIconButtonClicked,
    onOtherAssistantChatButtonClicked,
    onValnoVioClicked,
    seeMoreItemSelected,
    getTopValnoVioImageUri,
    onLorvoTixBannerClicked,
    shouldShowSerpPromoBanner,
    shouldShowSerpPromoHeader,
    onRestaurantCardClicked,
    handleOrderHistory,
    handleListInteraction,
    onInfoIconClicked,
    clearFiltersAction,
    onRefreshList,
    formatDistance,
    formatMoney,
    getRestaurantCuisineImageUri,
    getVerticalIconUri,
    shouldCyleRexNoResultsViewBePresented,
    onEmptyCyleRexViewAllResultsTextClicked,
    onVerticalSelected,
    shouldNoAllergenSearchSupportedViewBePresented,
    shouldCyleRexNetworkErrorViewBePresented,
    if (paddingValues != null) {
      // Padding is applied before fillMaxSize, so the list fills only the space left inside the
      // insets. For example, a top inset of 56dp shifts the list's first item down by 56dp.
      Modifier.padding(paddingValues).fillMaxSize()
    } else {
      // Tablet mode has no surrounding Scaffold, so the list takes the full available size.
      Modifier.fillMaxSize()
    },
    scaffoldState,
    onRetryButtonClicked,
  )
}

/**
 * Composable factory for the top bar's actions row. It closes over the four parameters and returns
 * a function that, given an address, yields the RowScope content. Because the result is a RowScope
 * extension, its Modifier.weight calls split the bar's width between the address widget and the
 * toggle.
 */
@Composable
private fun getTopAppBarActions(
  onAddressAutocompleteActivityResult: suspend () -> Unit,
  isDeliveryCollectionToggleVisible: Boolean,
  showFilters: Boolean,
  onDeliveryCollectionToggleSelected: (Boolean) -> Unit,
): (String) -> @Composable RowScope.() -> Unit = { address ->
  {
    // showFilters is inverted into the widget's title flag here, and the same flag is also passed
    // as the toggle's selected state below. Width is shared by weight. With the toggle visible,
    // the widget gets 0.6 of the weighted space and the toggle box gets 0.4, a 60/40 split.
    // Without the toggle, the widget takes all of it (weight 1). The end padding shrinks from 16dp
    // to 4dp when the toggle follows, since the toggle box adds its own 8dp.
    LocationWidget(
      address = address,
      title = !showFilters,
      onAddressAutocompleteActivityResult = onAddressAutocompleteActivityResult,
      modifier = Modifier
        .weight(if (isDeliveryCollectionToggleVisible) 0.6f else 1f)
        .padding(end = (if (isDeliveryCollectionToggleVisible) 4 else 16).dp),
    )
    // This uses the same visibility flag that chose the widget's weight above. If the flags were
    // read from different sources, the weights would not sum to 1.0 as intended: a 0.6 widget
    // could end up alone, or a 1.0 widget could sit next to a 0.4 toggle.
    if (isDeliveryCollectionToggleVisible) {
      // The toggle is wrapped in a Box so the row weight and the trailing 8dp margin apply to its
      // container.
      Box(
        modifier = Modifier
          .weight(0.4f)
          .padding(end = 8.dp),
      ) {
        // selected mirrors showFilters, so the toggle's displayed state follows whatever the
        // caller passes for showFilters. The choice is reported back through
        // onDeliveryCollectionToggleSelected.
        deliveryCollectionToggle(
          selected = showFilters,
          onDeliverySelected = onDeliveryCollectionToggleSelected,
        )
      }
    }
  }
}
