package orderdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bottomsheet.CollectionUiModel
import app.bottomsheet.ModalType
import app.bottomsheet.OrderDetailsDialogUiModel
import app.bottomsheet.OrderDetailsBodySuccessUiModel
import app.bottomsheet.OrderDetailsHeaderSuccessUiModel
import app.bottomsheet.OrderDetailsUiState
import app.bottomsheet.PostOrderActionsUiModel
import app.dialogs.JetPrimaryButton as PrimaryButton
import app.dialogs.JetSecondaryButton as SecondaryButton
import app.dropdown.Size2 as ButtonSize
import app.orders.navigation2.OrderDetailsViewModel
import app.orders.navigation2.OrderDetailsViewModel.OrderDetailsViewModelFactory
import app.theme.JetTheme
import app.theme.size
import com.renvalio.orders.ui.orderdetails.lorrovia.LorroviaCampaignEvent
import app.bottomsheet.ActionBottomSheetUiModel
import app.bottomsheet.InformativeBottomSheetUiModel
import app.bottomsheet.SignUpContent
import orderdetails.composable.ActionBottomSheetContent
import orderdetails.composable.BrandSignupBottomSheetContent
import orderdetails.composable.BrandSignupComponent
import orderdetails.composable.InformativeBottomSheet
import orderdetails.composable.OrderAddressContent
import orderdetails.composable.OrderHelpCenterComponent
import orderdetails.composable.OrderReviewContent
import orderdetails.composable.OrderStackedNotifications
import orderdetails.composable.ReviewFormBottomSheetContent
import orderdetails.composable.SuccessContentLambda
import orderdetails.receipt.ReceiptComponent
import orderhistory.composable.RBTLoadingScreen
import viewmodel.ViewModelFactory

/**
 * The content of the order details and confirmation destinations: the order's status header
 * (SuccessContentLambda) and its receipt (ReceiptComponent) from the order's own view model (keyed
 * by [orderId]), the receipt opening through [onNavigateToReceipt]; above them the order's
 * notifications; below them the help centre and the brand's newsletter banner. Back goes to [onBackPressedIfHistoryShown] when the graph holds the
 * list (compact window), else to [onBackPressedIfNotHistoryShown]. The confirmation screen shows
 * [postOrderOfferContent] under the order. A finished order offers its review and reorder
 * actions; the review form opens in a bottom sheet, and a sent review is thanked in a dialog.
 * The other sheets the view model opens show there too: a status step's "find out more", the
 * push notification consent (its enable button asks for the permission through
 * [onRequestNotificationPermission]) and the brand newsletter signup. The orders screen's
 * [LocalReviewFormRequest] (a review link) opens the review form on arrival.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun orderDetailsScreen(
    orderId: String,
    isHistoryEnabled: Boolean,
    isDetailsEnabled: Boolean,
    isConfirmationScreen: Boolean,
    isConfirmationEnabled: Boolean,
    getViewModelFactory: () -> ViewModelFactory,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModelFactory,
    onNavigateToReceipt: () -> Unit,
    onRequestNotificationPermission: () -> Unit,
    onBackPressedIfNotHistoryShown: () -> Unit,
    onBackPressedIfHistoryShown: (() -> Unit)?,
    sendLorroviaEvent: (LorroviaCampaignEvent) -> Unit,
    postOrderOfferContent: @Composable () -> Unit = {},
    viewModel: OrderDetailsViewModel = viewModel(
        key = orderId,
        factory = OrderDetailsViewModel.factory(getOrderDetailsViewModelFactory(), orderId),
    ),
) {
    BackHandler {
        onBackPressedIfHistoryShown?.invoke() ?: onBackPressedIfNotHistoryShown()
    }
    // Each survey the view model picks for this order is handed to the activity once.
    val survey by viewModel.lorroviaSurvey
    LaunchedEffect(survey) {
        survey?.let(sendLorroviaEvent)
    }

    val uiState by viewModel.orderDetailsUiState
    val isLoading by viewModel.loadingState
    val header by viewModel.orderDetailsHeaderSuccessLiveData.observeAsState()
    val body by viewModel.orderDetailsBodySuccessLiveData.observeAsState()
    val reviewForm by viewModel.reviewFormLiveDataValue.observeAsState()
    val modalType by viewModel.bottomSheet
    val dialog by viewModel.dialog
    val informativeSheet by viewModel.informativeBottomSheet
    val actionSheet by viewModel.actionBottomSheet
    val brandSignup by viewModel.brandSignupBanner
    val isSigningUpToBrand by viewModel.isSigningUpToBrand

    // The view model's modal type alone drives the sheet; however the sheet is hidden (a swipe,
    // a scrim tap, back), the view model hears it was dismissed.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    LaunchedEffect(modalType) {
        if (modalType != ModalType.Nothing) sheetState.show() else sheetState.hide()
    }
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible && modalType != ModalType.Nothing) viewModel.dismissBottomSheetModal()
    }
    BackHandler(enabled = sheetState.isVisible, onBack = viewModel::dismissBottomSheetModal)

    // A review link asks the first order that has a review form to open it.
    val reviewFormRequest = LocalReviewFormRequest.current
    LaunchedEffect(reviewForm) {
        if (reviewForm != null && reviewFormRequest.take()) viewModel.showBottomSheet(ModalType.OrderReviewForm)
    }

    dialog?.let { OrderDetailsDialog(it, onDismiss = { viewModel.showDialog(null) }) }

    ModalBottomSheetLayout(
        sheetContent = {
            // The sheet needs some content even while hidden.
            Box(Modifier.fillMaxWidth().padding(1.dp)) {
                OrderDetailsSheet(
                    modalType = modalType,
                    reviewForm = reviewForm,
                    informativeSheet = informativeSheet,
                    actionSheet = actionSheet,
                    brandSignup = brandSignup,
                    isSignupEnabled = !isSigningUpToBrand,
                    onRequestNotificationPermission = onRequestNotificationPermission,
                    onDismiss = viewModel::dismissBottomSheetModal,
                )
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = JetTheme.colors.background,
    ) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(JetTheme.colors.background)
            .testTag("order_details_root"),
    ) {
        when (val state = uiState) {
            is OrderDetailsUiState.Error -> OrderDetailsError(state)
            OrderDetailsUiState.Loading -> RBTLoadingScreen(Modifier.align(Alignment.Center))
            OrderDetailsUiState.Empty -> OrderDetailsContent(
                header = header,
                body = body,
                brandSignup = brandSignup,
                showPostOrderOffer = isConfirmationScreen,
                onNavigateToReceipt = onNavigateToReceipt,
                postOrderOfferContent = postOrderOfferContent,
            )
        }
        if (isLoading) {
            RBTLoadingScreen(Modifier.align(Alignment.TopCenter))
        }
    }
    }
}

/**
 * The content of the sheet the view model opened; a sheet whose model is missing stays empty.
 */
@Composable
private fun OrderDetailsSheet(
    modalType: ModalType,
    reviewForm: app.bottomsheet.ReviewFormUiModel?,
    informativeSheet: InformativeBottomSheetUiModel?,
    actionSheet: ActionBottomSheetUiModel?,
    brandSignup: SignUpContent?,
    isSignupEnabled: Boolean,
    onRequestNotificationPermission: () -> Unit,
    onDismiss: () -> Unit,
) {
    when (modalType) {
        ModalType.OrderReviewForm -> reviewForm?.let { ReviewFormBottomSheetContent(it, onSubmitAction = onDismiss) }
        ModalType.FindOutMore -> informativeSheet?.let { InformativeBottomSheet(it, onDismiss) }
        ModalType.PushNotificationConsent -> actionSheet?.let {
            ActionBottomSheetContent(it, onPrimaryButtonClicked = onRequestNotificationPermission)
        }
        ModalType.BrandSignup -> brandSignup?.let { BrandSignupBottomSheetContent(it, isSignupEnabled, onClose = onDismiss) }
        ModalType.Nothing -> Unit
    }
}

/**
 * A dialog of the order details, such as the thanks for a review; its action closes it.
 */
@Composable
private fun OrderDetailsDialog(dialog: OrderDetailsDialogUiModel, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(dialog.title)) },
        text = { Text(stringResource(dialog.body)) },
        confirmButton = {
            TextButton(
                onClick = dialog.action.action,
                modifier = Modifier.testTag("order_details_dialog_action"),
            ) {
                Text(stringResource(dialog.action.label))
            }
        },
        modifier = Modifier.testTag("order_details_dialog"),
    )
}

@Composable
private fun OrderDetailsError(state: OrderDetailsUiState.Error) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .testTag("order_details_error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(state.errorCause.title),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.heading,
        )
        Text(
            text = stringResource(state.errorCause.description),
            modifier = Modifier.padding(vertical = JetTheme.spacing.large.size),
            color = JetTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = JetTheme.typography.body,
        )
        PrimaryButton(
            onClick = { state.action.action(context) },
            buttonSize = ButtonSize.MEDIUM,
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(state.action.label),
        )
    }
}

@Composable
private fun OrderDetailsContent(
    header: OrderDetailsHeaderSuccessUiModel?,
    body: OrderDetailsBodySuccessUiModel?,
    brandSignup: SignUpContent?,
    showPostOrderOffer: Boolean,
    onNavigateToReceipt: () -> Unit,
    postOrderOfferContent: @Composable () -> Unit,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .testTag("order_details_content_list"),
    ) {
        header?.orderStackedNotificationsUiModel?.let { notifications ->
            item { OrderStackedNotifications(notifications) }
        }
        // The status header: the illustration of an order on its way, then its status. No map is
        // drawn, so there is none to open.
        item { SuccessContentLambda(header, onMapClick = {}).renderSuccess(0.dp, Modifier, Modifier, Modifier) }
        body?.orderAddressUiModel?.takeIf { it != CollectionUiModel.EmptyCollectionUiModel }?.let { address ->
            item { OrderAddressContent(address, elevated = true) }
        }
        body?.receiptOverviewUiModel?.let { receipt ->
            item { ReceiptComponent(receipt, onOpenReceipt = { onNavigateToReceipt() }) }
        }
        body?.orderReviewUiModel?.let { review ->
            item { OrderReviewContent(review, Modifier.testTag("order_details_review")) }
        }
        body?.postOrderActionsUiModel?.let { actions ->
            item { PostOrderActionsSection(actions) }
        }
        body?.helpCenterUiModel?.let { helpCenter ->
            item { OrderHelpCenterComponent(helpCenter, Modifier.testTag("order_details_help_center")) }
        }
        brandSignup?.let { signup ->
            item { BrandSignupComponent(signup, Modifier.testTag("order_details_brand_signup")) }
        }
        if (showPostOrderOffer) {
            item { postOrderOfferContent() }
        }
    }
}

/**
 * What can be done with a finished order (leave a review, reorder, try elsewhere): the first
 * action as the primary button, the others as secondary ones.
 */
@Composable
private fun PostOrderActionsSection(actions: PostOrderActionsUiModel) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(JetTheme.spacing.large.size)
            .testTag("order_details_actions"),
        verticalArrangement = Arrangement.spacedBy(JetTheme.spacing.small.size),
    ) {
        actions.postOrderActions.forEach { action ->
            val text = stringResource(action.label)
            when (action) {
                is PostOrderActionsUiModel.PostOrderAction.PrimaryAction -> PrimaryButton(
                    onClick = { action.action(context) },
                    buttonSize = ButtonSize.MEDIUM,
                    modifier = Modifier.fillMaxWidth().testTag("order_details_action"),
                    text = text,
                )
                is PostOrderActionsUiModel.PostOrderAction.SecondaryAction -> SecondaryButton(
                    onClick = { action.action(context) },
                    buttonSize = ButtonSize.MEDIUM,
                    modifier = Modifier.fillMaxWidth().testTag("order_details_action"),
                    text = text,
                )
            }
        }
    }
}
