/*
 * Builds the group-order creation screen: a scrollable column with a close header, three hint rows
 * and two buttons, all inside a modal bottom sheet layout. The screen gets a
 * ValviVanCreateGroupViewModel, reads its ui model and two boolean flags, and passes them to
 * SetupLaunchedEffects. Those effects turn state changes into actions: they run the invite action
 * once a link appears, send a created basket to the MenuViewModel, and keep the sheet in step with
 * the view model's loading flag. The sync runs both ways, so hiding the sheet clears the flag and
 * clearing the flag hides the sheet.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.basket4.Basket
import app.resources.DrawableIds
import app.events3.GroupOrderCreatedEvent
import app.cyneza.ValviVanUiModel
import app.menu.viewmodel.MenuViewModel
import app.res.MenuStrings
import app.theme.JetTheme
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel
import valvivan.ValviVanHintItem
import app.buttons.AppButton
import pie.components.ButtonVariant
import pie.components.ComponentState

/**
 * The default view model is keyed by createGroupOrderParams.menuGroupId, so another group id gets
 * its own instance under the same owner while the same id reuses the existing one.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ValviVanCreateGroupScreen(
    createGroupOrderParams: CreateGroupOrderParams,
    getViewModelFactory: () -> ValviVanCreateGroupViewModel.AssistedFactory,
    onBackButtonClicked: () -> Unit,
    menuViewModel: MenuViewModel,
    modifier: Modifier = Modifier,
    viewModel: ValviVanCreateGroupViewModel = viewModel(
        key = createGroupOrderParams.menuGroupId,
        factory = ValviVanCreateGroupViewModel.provideFactory(getViewModelFactory(), createGroupOrderParams)
    )
) {
    val uiModel by viewModel.uiModel
    // The view model's loading flag is held here and drives the bottom sheet, not the button.
    val invitePending by viewModel.loading
    // The view model's invitePending flag is held here and switches the invite button into its
    // loading state.
    val isLoading by viewModel.invitePending
    // With skipHalfExpanded set, show() opens the sheet straight to full height instead of
    // stopping half way.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val context = LocalContext.current

    // The invite action can run from two places: here once inviteLink turns non-null, and from the
    // invite button with the same context.
    SetupLaunchedEffects(
        title = uiModel.inviteLink,
        basket = uiModel.basket,
        sheetState = sheetState,
        showSheet = invitePending,
        onTitleAvailable = { uiModel.inviteAction(context) },
        onBasketAvailable = { menuViewModel.onEvent(GroupOrderCreatedEvent(it)) },
        onSheetHidden = { viewModel.setLoading(false) },
    )

    ModalBottomSheetLayout(
        modifier = modifier
            .background(JetTheme.colors.container)
            .testTag("tag_create_group_root"),
        sheetState = sheetState,
        // Only the top corners of the sheet stay rounded
        sheetShape = JetTheme.shapes.large.copy(
            bottomStart = CornerSize(0.dp),
            bottomEnd = CornerSize(0.dp),
        ),
        sheetContent = {
            DismissSheetContent({ viewModel.setLoading(false) })
        },
    ) {
        Scaffold(
            contentColor = JetTheme.colors.background,
            content = { contentPadding ->
                ValviVanCreateGroupContent(
                    uiModel = uiModel,
                    isLoading = isLoading,
                    onInviteClick = { onBackButtonClicked() },
                    modifier = Modifier.padding(contentPadding),
                    onClose = onBackButtonClicked
                )
            }
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SetupLaunchedEffects(
    title: String?,
    basket: Basket?,
    sheetState: ModalBottomSheetState,
    showSheet: Boolean,
    onTitleAvailable: () -> Unit,
    onBasketAvailable: (Basket) -> Unit,
    onSheetHidden: () -> Unit,
) {
    // The effect restarts only when title changes, so recomposing with the same link does not run
    // the invite action again, and a null title does nothing.
    LaunchedEffect(title) {
        if (title != null) onTitleAvailable()
    }
    LaunchedEffect(basket) {
        basket?.let(onBasketAvailable)
    }
    // The sheet starts hidden, so this runs once on first composition and clears the loading flag.
    // After that it fires each time the sheet closes, either by user dismissal or by hide() below.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) onSheetHidden()
    }
    // show() and hide() suspend while the sheet animates. If showSheet flips mid-animation, this
    // coroutine is cancelled and restarted with the new value.
    LaunchedEffect(showSheet) {
        if (showSheet) sheetState.show() else sheetState.hide()
    }
}

@Composable
private fun ValviVanCreateGroupContent(
    uiModel: ValviVanUiModel,
    isLoading: Boolean,
    onInviteClick: () -> Unit,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(JetTheme.colors.container)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CloseButtonHeader(onClose)

        CreateGroupBody(
            uiModel = uiModel,
            isLoading = isLoading,
            onInviteClick = onInviteClick,
        )
    }
}

@Composable
private fun CreateGroupBody(
    uiModel: ValviVanUiModel,
    isLoading: Boolean,
    onInviteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Passing a null title leaves the holder without a heading, so the hints come first.
    ValviVanWelcomeContentHolder(modifier = modifier, title = null) {

        CreateGroupBodyHint()

        Spacer(modifier = Modifier.height(JetTheme.spacings.medium))

        AppButton(
            text = stringResource(MenuStrings.group_ordering_create_group_invite_button),
            variant = ButtonVariant.Primary,
            modifier = Modifier.testTag("tag_create_group_invite_button"),
            state = if (isLoading) ComponentState.Loading() else ComponentState.Enabled,
            onClick = { uiModel.inviteAction(context) }
        )

        Spacer(modifier = Modifier.height(JetTheme.spacings.medium))

        // This button appears only once an invite link exists, which is the same condition that
        // starts the automatic invite action.
        if (uiModel.inviteLink != null) {
            AppButton(
                text = stringResource(MenuStrings.group_ordering_create_group_add_items_button),
                variant = ButtonVariant.Secondary,
                modifier = Modifier.testTag("tag_create_group_add_items_button"),
                onClick = onInviteClick,
            )
        }
    }
}

@Composable
private fun CreateGroupBodyHint() {
    // The three hints are stacked with medium spacing between them, each pairing a small
    // illustration with a string resource.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ValviVanHintItem(
            iconRes = DrawableIds.img_pie_announcement_1_small,
            text = stringResource(MenuStrings.group_ordering_create_group_hint_invite)
        )
        ValviVanHintItem(
            iconRes = DrawableIds.img_pie_menu_created_small,
            text = stringResource(MenuStrings.group_ordering_create_group_hint_wait)
        )
        ValviVanHintItem(
            iconRes = DrawableIds.img_pie_commission_small,
            text = stringResource(MenuStrings.group_ordering_create_group_hint_pay)
        )
    }
}
