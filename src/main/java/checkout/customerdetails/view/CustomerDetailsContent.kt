/*
 * Builds the scrollable checkout customer-details form as one column of sections: contact,
 * address, fulfilment times, payment selection and basket breakdown always appear, while notes,
 * vouchers, delivery options, the LanraLia toggle, tipping and marketing consent appear only when
 * displayCustomerDetails flags them. The composable keeps no state of its own beyond two
 * remembered lambdas; all data comes from displayCustomerDetails and every user action leaves
 * through a callback. Sections that open bottom sheets share sheetState, onSheetType and
 * onFocusChange, so one caller-side handler picks the sheet and tracks its visibility. isSelected
 * changes the background, the content width and the divider style together.
 */
package checkout.customerdetails.view

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import bottomsheet.CustomerDetailsBottomSheetType
import checkout.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DeliveryOptions
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.TipUpdateDetails
import com.renvalio.checkout.customerdetails.view.events.VoucherSource
import dimens.CustomerDetailsDimens
import gw.CustomerDetailsField
import java.time.ZonedDateTime
import legaltext.ClickableLegalText
import legaltext.legalText
import locationvalidation.ValidationState as LocationVerificationUiState
import androidx.compose.material.ModalBottomSheetState
import notes.NoteType
import app.theme.AppTheme

/**
 * Every callback defaults to a no-op, and formatDate and formatPrice default to returning an empty
 * string, so a caller that omits them gets blank dates and prices rather than a crash;
 * marketingConsentText returns a string resource id, not text.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomerDetailsContent(
    displayCustomerDetails: DisplayCustomerDetails,
    uiStateLocationVerification: LocationVerificationUiState,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    sheetState: ModalBottomSheetState? = null,
    keyboardController: SoftwareKeyboardController? = null,
    onDetailsAction: (Boolean) -> Unit = {},
    onPaymentSelected: (DisplayPaymentSelection) -> Unit = {},
    onVoucherSelected: (Pair<String, Boolean>) -> Unit = {},
    onNotesClick: () -> Unit = {},
    onCloseNotes: () -> Unit = {},
    formatDate: (ZonedDateTime) -> String = { "" },
    formatPrice: (Double, Boolean) -> String = { _, _ -> "" },
    onMarketingConsentChange: (Boolean) -> Unit = {},
    onSheetType: (CustomerDetailsBottomSheetType) -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
    onPaymentTap: () -> Unit = {},
    onVoucherSourceSelected: (String, VoucherSource) -> Unit = { _, _ -> },
    onVoucherCodeChange: (String) -> Unit = {},
    onToggleChange: (Boolean) -> Unit = {},
    onTipUpdate: (TipUpdateDetails) -> Unit = {},
    onDismissAction: () -> Unit = {},
    onResetAction: () -> Unit = {},
    onFieldPositioned: (CustomerDetailsField, Float) -> Unit = { _, _ -> },
    onNotesChange: (NoteType) -> Unit = {},
    showPlaceholder: Boolean = false,
    marketingConsentText: () -> Int = { R.string.marketing_consent_description },
    isPaymentSelectionEnabled: Boolean = false,
    isBasketExpanded: Boolean = false,
    onBasketClick: () -> Unit = {},
) {
    // Both transitions use default specs and are only handed to PaymentButtons below for its enter
    // and exit animations.
    val enterTransition = fadeIn()
    val exitTransition = fadeOut()
    // Children read this to draw shimmer placeholders while content is not ready.
    CompositionLocalProvider(LocalShowPlaceholder provides showPlaceholder) {
        // background comes before verticalScroll in the chain, so the colour fills the Box's
        // viewport and does not scroll with the content; passing in a shared ScrollState lets the
        // caller read or move the scroll position.
        Box(
            modifier = modifier
                .background(
                    if (isSelected) AppTheme.colors.selectedBackground else AppTheme.colors.defaultBackground,
                )
                .verticalScroll(scrollState),
        ) {
            // Centring here matters only when the inner column is narrower than full width, which
            // happens when isSelected is true.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Width is a fraction of the available width: with a fraction of 0.5 on a 800 dp
                // wide screen the content is 400 dp, and the outer column's centring leaves 200 dp
                // on each side; when not selected the fraction is 1.0 and the content spans the
                // whole width.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(if (isSelected) CustomerDetailsDimens.selectedContentWidthFraction else 1.0f)
                        .padding(top = 16.dp),
                ) {
                    // onFieldPositioned is passed here and to Address so fields can report a Float
                    // position for a CustomerDetailsField.
                    CustomerContactSection(
                        displayCustomerDetails,
                        onSheetType,
                        sheetState,
                        keyboardController,
                        onFocusChange,
                        onFieldPositioned,
                    )

                    // Address gets the location verification state to show alongside the address,
                    // plus the open and close notes callbacks.
                    Address(
                        displayCustomerDetails,
                        uiStateLocationVerification,
                        onFieldPositioned,
                        onCloseNotes,
                        onNotesClick,
                    )

                    // Courier notes are separated by a SectionSpacer rather than a SectionDivider,
                    // so they stay visually grouped with the address above.
                    if (displayCustomerDetails.hasCourierNotes) {
                        SectionSpacer(Modifier)
                        Notes(
                            displayCustomerDetails,
                            NoteType.COURIER,
                            keyboardController,
                            sheetState,
                            onSheetType,
                            onFocusChange,
                            onNotesChange,
                        )
                    }

                    // onFocusChange is passed as onSheetVisibilityChange, the same callback other
                    // sections receive for sheet visibility, so every sheet reports through one
                    // channel.
                    FulfilmentTimes(
                        displayCustomerDetails,
                        onSelect = onSheetType,
                        sheetState = sheetState,
                        onSheetVisibilityChange = onFocusChange,
                    )

                    // At most one Notes block is shown here and ORDER wins over KITCHEN:
                    // hasOrderNotes true and hasKitchenNotes true gives ORDER, hasOrderNotes false
                    // and hasKitchenNotes true gives KITCHEN.
                    if (displayCustomerDetails.hasOrderNotes || displayCustomerDetails.hasKitchenNotes) {
                        SectionSpacer(Modifier)
                        Notes(
                            displayCustomerDetails,
                            if (displayCustomerDetails.hasOrderNotes) NoteType.ORDER else NoteType.KITCHEN,
                            keyboardController,
                            sheetState,
                            onSheetType,
                            onFocusChange,
                            onNotesChange,
                        )
                    }

                    // The voucher entry section appears only when the voucher display reports
                    // vouchers, and code edits go out through onVoucherCodeChange.
                    if (displayCustomerDetails.displayVoucher.hasVouchers) {
                        SectionDivider(isSelected)
                        VoucherUpdate(
                            displayCustomerDetails,
                            sheetState,
                            onSheetType,
                            onFocusChange,
                            onVoucherCodeChange,
                        )
                    }

                    // Copying deliveryOptions into a local val lets the is-check smart-cast it to
                    // DeliveryOptions.Display; any other variant renders no delivery section and
                    // no divider.
                    val options = displayCustomerDetails.deliveryOptions
                    if (options is DeliveryOptions.Display) {
                        val voucherCode = displayCustomerDetails.displayVoucher.voucher
                        SectionDivider(isSelected)
                        val isDeliveryOptionEnabled = options.enable
                        // Remembering keyed on onVoucherSourceSelected keeps the same lambda
                        // instance across recompositions while the callback is unchanged; the
                        // lambda tags the code with VoucherSource.DeliveryOption before forwarding
                        // it.
                        val onFreeDeliveryVoucher: (String) -> Unit = remember(onVoucherSourceSelected) {
                            { freeDeliveryVoucherCode: String ->
                                onVoucherSourceSelected(
                                    freeDeliveryVoucherCode,
                                    VoucherSource.DeliveryOption(freeDeliveryVoucherCode),
                                )
                            }
                        }
                        // voucherCode is a key because the lambda captures it; without it, the
                        // remembered lambda would keep sending the code from the first composition
                        // after the voucher changes.
                        val onVoucherCodeAction: () -> Unit = remember(onVoucherCodeChange, voucherCode) {
                            { onVoucherCodeChange(voucherCode) }
                        }
                        // Arguments are positional, so their order must match PaidDeliveryOption's
                        // parameter order.
                        PaidDeliveryOption(
                            options,
                            voucherCode,
                            isDeliveryOptionEnabled,
                            formatDate,
                            formatPrice,
                            onFreeDeliveryVoucher,
                            onVoucherCodeAction,
                        )
                    }

                    // Besides the flags, the toggle gets keyboardController, the toggle-change and
                    // payment-tap callbacks and the shared sheet callbacks.
                    if (displayCustomerDetails.displayLanraLiaPaymentOption.hasLanraLia) {
                        SectionDivider(isSelected)
                        // The second argument is always true here, because this branch only runs
                        // when lanraLia.isEnabled holds.
                        LanraLiaToggle(
                            displayCustomerDetails,
                            displayCustomerDetails.displayLanraLiaPaymentOption.hasLanraLia,
                            sheetState,
                            keyboardController,
                            onToggleChange,
                            onPaymentTap,
                            onSheetType,
                            onFocusChange,
                        )
                    }

                    // Named arguments map the shared sheet callbacks onto Tipping's own names:
                    // onSheetType becomes onTipInfo and onFocusChange becomes
                    // setBottomSheetVisibility.
                    if (displayCustomerDetails.displayTipping.hasTipping) {
                        SectionDivider(isSelected)
                        Tipping(
                            displayCustomerDetails,
                            sheetState = sheetState,
                            onTipInfo = onSheetType,
                            setBottomSheetVisibility = onFocusChange,
                            onTipUpdate = onTipUpdate,
                        )
                    }

                    // Payment selection is always shown; isPaymentSelectionEnabled is passed
                    // through so the section itself decides whether selection is allowed.
                    SectionDivider(isSelected)
                    PaymentSelect(
                        displayCustomerDetails,
                        onDetailsAction,
                        onPaymentSelected,
                        isPaymentSelectionEnabled,
                        sheetState,
                        onSheetType,
                        onFocusChange,
                    )

                    // The consent text is resolved by MarketingConsent from the id returned by
                    // marketingConsentText, and checkbox changes go out through
                    // onMarketingConsentChange.
                    if (displayCustomerDetails.hasMarketingConsentCheckbox) {
                        SectionDivider(isSelected)
                        MarketingConsent(onMarketingConsentChange, marketingConsentText)
                    }

                    SectionDivider(isSelected)
                    // The basket's expanded state is owned by the caller: isBasketExpanded comes
                    // in and taps leave through onBasketClick, so the caller must flip the flag
                    // for the breakdown to change.
                    BasketBreakdown(
                        displayCustomerDetails,
                        isBasketExpanded,
                        formatPrice,
                        sheetState,
                        onSheetType,
                        onFocusChange,
                        onBasketClick,
                    )

                    // Groups the payment buttons and the legal text so they stack together as the
                    // last block of the form.
                    Column {
                        PaymentButtons(
                            displayCustomerDetails,
                            enterTransition,
                            exitTransition,
                            formatPrice,
                            onVoucherSelected,
                        )
                        // The legal text reads LocalShowPlaceholder.current, which equals
                        // showPlaceholder from the provider above, to shimmer while loading; its
                        // style is the footnote typography with the footnote colour, and
                        // onResetAction and onDismissAction are passed straight through.
                        ClickableLegalText(
                            legalText(displayCustomerDetails),
                            Modifier.placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer(),
                            ),
                            AppTheme.typography.footnote.copy(color = AppTheme.colors.footnoteText),
                            onResetAction,
                            onDismissAction,
                        )
                    }
                }
            }
        }
    }
}
