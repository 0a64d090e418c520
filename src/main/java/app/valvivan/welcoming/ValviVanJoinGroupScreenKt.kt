/*
 * Shows the screen for joining a group order, with a scrollable content column and a bottom sheet
 * on top. It reads the menu from the shared menu view model, and the joined basket, events,
 * joining flag and dialog flag from its own view model. It hands all of these to a set of launched
 * effects. Those effects pass the loaded menu into the join view model, send a joined basket to
 * the menu view model and then navigate back, react to one menu event, and keep the sheet's
 * visibility and the dialog flag in step.
 */
package app.valvivan.welcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.basket4.Basket
import app.resources.DrawableIds
import app.events3.GoToMenuEvent
import app.events3.UpdateGroupOrderBasketEvent
import app.events3.MenuEvent
import app.events3.ShowLoginEvent
import app.cyneza.RestaurantUiModel
import app.cyneza.JoinRestaurantUiModel
import app.livedata.SingleLiveEvent
import app.menu.viewmodel.MenuViewModel
import app.res.MenuStrings
import app.theme.JetTheme
import pie.components.ComponentState
import pie.components.ButtonVariant
import app.buttons.AppButton
import com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel
import com.renvalio.menu.valvivan.JoinGroupOrderParams
import valvivan.ValviVanHintItem
import menu.display.DisplayMenu

/**
 * The default view model is keyed by the group order id. Within the same store owner, each group
 * order id gets its own instance, built by a factory from the injected assisted factory and the
 * join parameters.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanJoinGroupScreen(
    joinGroupOrderParams: JoinGroupOrderParams,
    getViewModelFactory: () -> ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelAssistedFactory,
    navigateBack: () -> Unit,
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    viewModel: ValviVanJoinGroupViewModel = viewModel(
        key = joinGroupOrderParams.groupOrderId,
        factory = ValviVanJoinGroupViewModel.createFactory(
            factory = getViewModelFactory(),
            joinGroupOrderParams = joinGroupOrderParams,
        ),
    )
) {
    val menuContent by menuViewModel.menuDisplay.observeAsState()
    // With half-expanded skipped, show() opens the sheet straight to fully expanded.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        )

    // view model state values
    val menuUiModel by viewModel.menuUiModel
    // These values are read through property delegation, so any change to them recomposes this
    // screen.
    val joinGroupOrder by viewModel.joinedBasket
    val events by viewModel.events.observeAsState()
    val isLoading by viewModel.joining
    val shouldShowDialog by viewModel.showDialog

    // All side effects live in one helper, so this composable only maps state and view model calls
    // onto callbacks.
    SetupLaunchedEffects(
        displayMenu = menuContent,
        basket = joinGroupOrder,
        events = events,
        sheetState = modalBottomSheetState,
        showDialog = shouldShowDialog,
        onMenuLoaded = { viewModel.setMenu(it) },
        onBasketLoaded = {
            menuViewModel.handleEvent(UpdateGroupOrderBasketEvent(it))
            navigateBack()
        },
        onGoToMenu = { menuViewModel.handleEvent(ShowLoginEvent) },
        onDismissed = { viewModel.setShowDialog(false) },
    )

    // The sheet's dismiss callback only clears the dialog flag. The effect keyed on that flag is
    // what actually hides the sheet.
    ModalBottomSheetLayout(
        sheetContent = {
            ValviVanJoinGroupBottomSheet({ viewModel.setShowDialog(false) })
        },
        modifier = modifier.background(JetTheme.colors.backgroundDefault),
        sheetState = modalBottomSheetState,
        // only the top corners of the sheet are rounded
        sheetShape = JetTheme.shapes.large.copy(
            bottomEnd = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
        content = {
            Scaffold(
                contentColor = JetTheme.colors.contentDefault,
            ) { contentPadding ->
                ValviVanJoinGroupContent(
                    state = menuUiModel,
                    isLoading = isLoading,
                    modifier = Modifier.padding(contentPadding),
                    onJoinClick = navigateBack,
                )
            }
        }
    )
}

/**
 * Each LaunchedEffect below restarts its coroutine only when its key changes, not on every
 * recomposition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupLaunchedEffects(
    displayMenu: DisplayMenu?,
    basket: Basket?,
    events: SingleLiveEvent<out MenuEvent>?,
    sheetState: ModalBottomSheetState,
    showDialog: Boolean,
    onMenuLoaded: (DisplayMenu) -> Unit,
    onBasketLoaded: (Basket) -> Unit,
    onGoToMenu: () -> Unit,
    onDismissed: () -> Unit,
) {
    // Keying on the restaurant id means a new DisplayMenu for the same restaurant does not reload.
    // A null menu gives a null key and does nothing.
    LaunchedEffect(key1 = displayMenu?.restaurantId) {
        displayMenu?.let { onMenuLoaded(it) }
    }

    // Any non-null basket that is not equal to the previous key sends the update and navigates
    // back. A null basket does nothing.
    LaunchedEffect(key1 = basket) {
        basket?.let { onBasketLoaded(it) }
    }

    // Keying on the peeked content restarts the effect when a new event arrives. The event is then
    // consumed, and only a non-null result is matched.
    LaunchedEffect(key1 = events?.peekContent()) {
        events?.consume()?.let {
            when (it) {
                is GoToMenuEvent -> {
                    // Only GoToMenuEvent is handled, and it dispatches ShowLoginEvent to the menu
                    // view model. Every other event type is ignored.
                    onGoToMenu()
                }

                else -> {}
            }
        }
    }

    // This also runs on first composition, because the sheet starts hidden. So onDismissed is
    // called once at startup, and again each time the sheet closes, for example by a swipe.
    LaunchedEffect(key1 = sheetState.isVisible) {
        if (!sheetState.isVisible) onDismissed()
    }

    // show and hide suspend while the sheet animates. If the flag flips mid-animation, the old
    // coroutine is cancelled and the new call takes over.
    LaunchedEffect(key1 = showDialog) {
        if (showDialog) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
}

/**
 * The price string fills the format argument of the pay hint. The nullable model only feeds the
 * header.
 */
@Composable
private fun ValviVanHint(
    price: String,
    hint: RestaurantUiModel?,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.spacing16),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ValviVanHintHeader(hint)
        ValviVanHintItem(
            iconRes = DrawableIds.img_pie_menu_created_small,
            text =
                stringResource(
                    MenuStrings.group_ordering_join_group_hint_order,
                ),
        )
        // For example, a price of "Pizza Place" yields the pay hint resource formatted with that
        // text.
        ValviVanHintItem(
            iconRes = DrawableIds.img_pie_commission_small,
            text =
                stringResource(
                    MenuStrings.group_ordering_join_group_hint_pay,
                    price,
                ),
        )
    }
}

@Composable
private fun ValviVanJoinGroupContent(
    state: JoinRestaurantUiModel,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    onJoinClick: () -> Unit = {},
) {
    // Vertical scrolling keeps the header, hints and button reachable when they exceed the screen
    // height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(JetTheme.colors.backgroundDefault)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ValviVanWelcomeHeader(
            onTitleSuffixClick = onJoinClick,
        )
        // basketDescription goes to the holder, and the trailing lambda supplies the hints and
        // button shown inside it.
        ValviVanWelcomeContentHolder(state.basketDescription) {
            // At this call site the restaurant name is passed as price. A null restaurant gives an
            // empty string.
            ValviVanHint(
                price = state.restaurant?.name.orEmpty(),
                hint = state.restaurant,
            )
            Spacer(Modifier.height(JetTheme.spacings.spacing16))
            // While joining is true, the button shows its loading state. A click runs the model's
            // joinGroupAction, not navigateBack.
            AppButton(
                text = stringResource(MenuStrings.group_ordering_join_group_action_add_items),
                variant = ButtonVariant.Primary,
                state = if (isLoading) ComponentState.Loading() else ComponentState.Enabled,
                onClick = state.joinGroupAction,
            )
        }
    }
}
