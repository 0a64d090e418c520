/*
 * Renders a customer-details section for a payment option, with a logo, a title, an optional
 * balance, an on/off switch and, when enabled, a reference-code row. The row shows either a masked
 * code with a delete icon or an add action. The switch's checked state is saveable local state: it
 * starts from isEnabled and a derived eligibility flag, and each user toggle is stored there and
 * reported through onCheckedChange. The same flag enables the switch and every clickable row, and
 * it picks the content colours. Tapping a reference-code row selects the JET_PAY sheet type,
 * reports a payment toggle of true, then hides the sheet and the keyboard in a coroutine. A
 * LaunchedEffect clears the checked state when the reference code is hidden and the flag is false.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import bottomsheet.CustomerDetailsBottomSheetType
import checkout.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import lanralia.LanraLiaColors
import kotlinx.coroutines.launch
import pie.PieSwitch
import pie.R as PieR
import theme.PieTheme

/**
 * Opting in is required because SheetState is an experimental Material3 API. The callbacks default
 * to no-ops. sheetState and keyboardController may be null, in which case the safe calls in the
 * click handlers skip hiding them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanraLiaToggle(
    displayCustomerDetails: DisplayCustomerDetails,
    isEnabled: Boolean,
    sheetState: SheetState? = null,
    keyboardController: SoftwareKeyboardController? = null,
    onCheckedChange: (isChecked: Boolean) -> Unit = {},
    onClick: () -> Unit = {},
    onOptionSelected: (type: CustomerDetailsBottomSheetType) -> Unit = {},
    onPaymentToggle: (isChecked: Boolean) -> Unit = {}
) {

    // This scope is tied to this composition, so launched jobs are cancelled when the composable
    // leaves. It is needed because SheetState.hide is a suspend function and cannot be called
    // directly from a click lambda.
    val coroutineScope = rememberCoroutineScope()
    // This flag is recomputed on every recomposition. It is true only when checkout is enabled and
    // the payment selection is either selected or has an empty type. For example, checkout enabled
    // with isSelected false and a non-empty type gives false, and checkout disabled gives false
    // whatever the selection is.
    val shouldPreToggleLanraLiaUrlSet =
        displayCustomerDetails.isCheckoutEnabled &&
            (
                displayCustomerDetails.displayPaymentSelection.isSelected ||
                    displayCustomerDetails.displayPaymentSelection.paymentType
                        .isEmpty()
                )
    // The initial checked state is reported once, when the state is first created
    var isLanraLiaChecked = rememberSaveable {
        // rememberSaveable runs this initializer only when no saved value exists. A state restored
        // after a configuration change therefore does not report again.
        onCheckedChange(isEnabled && shouldPreToggleLanraLiaUrlSet)
        // Later changes to isEnabled or to the flag do not reseed this value. Only switch toggles
        // and the LaunchedEffect below change it afterwards.
        mutableStateOf(isEnabled && shouldPreToggleLanraLiaUrlSet)
    }
    // Both colours depend on the eligibility flag. The delete icon passes contentError as the
    // second argument, while every other element uses enabledColor.
    val enabledColor = LanraLiaColors.contentColor(shouldPreToggleLanraLiaUrlSet)
    val deleteIconColor =
        LanraLiaColors.contentColor(shouldPreToggleLanraLiaUrlSet, PieTheme.colors.contentError)
    // The lookup key is "lanralia". The URL is null when the map is null or lacks that key, and it
    // is read once, so later map changes are ignored.
    var lanraLiaLogoURL = remember { mutableStateOf(displayCustomerDetails.paymentTypeIconMap?.get("LanraLia".lowercase())) }
    // The request is rebuilt on each recomposition from the remembered URL, which may be null.
    val lanraLiaLogoRequest = ImageRequest.Builder(LocalContext.current)
        .data(lanraLiaLogoURL.value)
        .h(PieR.drawable.ic_pie_pay_wallet_large)
        .z(c8.i_2.d)
        .build()
    // The painter loads the image asynchronously and updates the icon when the load finishes.
    val lanraLiaLogoIcon = rememberAsyncImagePainter(lanraLiaLogoRequest)
    // This one string is both the accessibility description of the masked code and the visible
    // text of the add row.
    val lanraLiaLogoDescription = stringResource(R.string.checkout_details_add_jet_pay_reference_code)

    CustomerDetailsSection {
        // An empty displayName falls back to the bundled label resource.
        val lanraLiaLabel = displayCustomerDetails.displayLanraLiaPaymentOption.displayName
        SectionTitle(
            text = if (lanraLiaLabel.isEmpty()) {
                stringResource(R.string.checkout_details_jet_pay_just_eat_label)
            } else {
                lanraLiaLabel
            }
        )
        Row {
            Column(
                modifier = Modifier.padding(top = 8.dp)
            ) {
                // The logo gets a shimmer placeholder while LocalShowPlaceholder is true, like
                // every other element here, and it is tinted with the eligibility colour.
                CustomerDetailsIcon(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .testTag("icon_jet_pay_tag"),
                    painter = lanraLiaLogoIcon,
                    tint = enabledColor
                )
            }
            // Weight 1 gives this column all the width the logo column leaves.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.checkout_details_jet_pay_label),
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("text_jet_pay_tag"),
                        color = enabledColor,
                        style = PieTheme.typography.bodyMedium
                    )
                    // The balance is shown only when non-empty. Its weight of 1 pushes the spacer
                    // and the switch to the end of the row. Without it, the switch follows the
                    // label directly.
                    if (displayCustomerDetails.displayLanraLiaPaymentOption.balance
                            .isNotEmpty()
                    ) {
                        Text(
                            text = displayCustomerDetails.displayLanraLiaPaymentOption.balance,
                            modifier = Modifier
                                .placeholder(
                                    visible = LocalShowPlaceholder.current,
                                    highlight = PlaceholderHighlight.shimmer()
                                )
                                .weight(1f)
                                .testTag("text_jet_pay_balance_tag"),
                            color = enabledColor,
                            style = PieTheme.typography.bodySmall
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    // The switch is enabled by the eligibility flag, not by isEnabled. The caller
                    // is told before the local state changes.
                    PieSwitch(
                        checked = isLanraLiaChecked.value,
                        onCheckedChange = {
                            onCheckedChange(it)
                            isLanraLiaChecked.value = it
                        },
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("switch_jet_pay_tag"),
                        enabled = shouldPreToggleLanraLiaUrlSet
                    )
                }
                // There are three outcomes here. If showReferenceCode is false, nothing is drawn.
                // A non-blank masked code gives the masked row. Otherwise the add row is shown.
                if (displayCustomerDetails.displayLanraLiaPaymentOption.showReferenceCode) {
                    // isBlank treats a whitespace-only code as missing, so the add row is shown
                    // instead.
                    if (!displayCustomerDetails.displayLanraLiaPaymentOption.maskedReferenceCode.isBlank()) {
                        Row(
                            modifier = Modifier.padding(top = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = displayCustomerDetails.displayLanraLiaPaymentOption.maskedReferenceCode,
                                modifier = Modifier
                                    .semantics { contentDescription = lanraLiaLogoDescription }
                                    .placeholder(
                                        visible = LocalShowPlaceholder.current,
                                        highlight = PlaceholderHighlight.shimmer()
                                    )
                                    .weight(1f)
                                    .clickable(enabled = shouldPreToggleLanraLiaUrlSet) {
                                        // Both callbacks run synchronously before hiding starts.
                                        // Inside the coroutine, the keyboard is hidden only after
                                        // the suspending sheet hide returns.
                                        onOptionSelected(CustomerDetailsBottomSheetType.JET_PAY)
                                        onPaymentToggle(true)
                                        coroutineScope.launch {
                                            sheetState?.hide()
                                            keyboardController?.hide()
                                        }
                                    }
                                    .testTag("text_jet_pay_masked_tag"),
                                color = enabledColor,
                                style = PieTheme.typography.bodyMedium
                            )
                            // The delete icon calls only onClick. It changes neither the checked
                            // state nor the selected sheet type.
                            CustomerDetailsIcon(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .placeholder(
                                        visible = LocalShowPlaceholder.current,
                                        highlight = PlaceholderHighlight.shimmer()
                                    )
                                    .clickable(enabled = shouldPreToggleLanraLiaUrlSet) { onClick() }
                                    .testTag("icon_jet_pay_trash_tag"),
                                imageVector = ImageVector.vectorResource(PieR.drawable.ic_pie_functionality_trash_large),
                                tint = deleteIconColor
                            )
                        }
                    } else {
                        // The whole row, icon included, is the click target, and it follows the
                        // same sequence as the masked-code text.
                        Row(
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clickable(enabled = shouldPreToggleLanraLiaUrlSet) {
                                    if (shouldPreToggleLanraLiaUrlSet) {
                                        onOptionSelected(CustomerDetailsBottomSheetType.JET_PAY)
                                        onPaymentToggle(true)
                                        coroutineScope.launch {
                                            sheetState?.hide()
                                            keyboardController?.hide()
                                        }
                                    }
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = lanraLiaLogoDescription,
                                modifier = Modifier
                                    .placeholder(
                                        visible = LocalShowPlaceholder.current,
                                        highlight = PlaceholderHighlight.shimmer()
                                    )
                                    .semantics {
                                        // The Button role makes accessibility services announce
                                        // the text as an action.
                                        role = Role.Button
                                        contentDescription = ""
                                    }
                                    .weight(1f)
                                    .testTag("button_jet_pay_project_code_tag"),
                                color = enabledColor,
                                style = PieTheme.typography.bodyMedium
                            )
                            // This icon has no click handler of its own, so taps on it reach the
                            // row's handler.
                            CustomerDetailsIcon(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .placeholder(
                                        visible = LocalShowPlaceholder.current,
                                        highlight = PlaceholderHighlight.shimmer()
                                    )
                                    .testTag("icon_jet_pay_trash_tag"),
                                imageVector = ImageVector.vectorResource(PieR.drawable.ic_pie_functionality_plus_circle_large),
                                tint = enabledColor
                            )
                        }
                    }
                }
            }
        }
    }

    // The effect runs on first composition and again each time showReferenceCode changes. A change
    // in the eligibility flag alone does not restart it.
    LaunchedEffect(displayCustomerDetails.displayLanraLiaPaymentOption.showReferenceCode) {
        if (!displayCustomerDetails.displayLanraLiaPaymentOption.showReferenceCode) {
            // The flag checked here is the value captured when the effect launched. For example,
            // if showReferenceCode switches to false while the flag is false, the switch becomes
            // unchecked, and this change is not reported through onCheckedChange.
            if (!shouldPreToggleLanraLiaUrlSet) {
                isLanraLiaChecked.value = false
            }
        }
    }
}
