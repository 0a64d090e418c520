/*
 * Renders a bottom-sheet form for first name, last name, phone number and, for dine-in orders
 * only, a table number, all driven by the DisplayCustomerDetails state passed in. Each field shows
 * the caller's current value and error text and sends edits outward through onFieldChanged and
 * onFieldValueChanged. Because the fields read their values from that state, the caller must pass
 * updated details back in for typed text to appear. On first composition the sheet keeps a copy of
 * the incoming details; Cancel sends that copy back through onDetailsChanged, while Apply only
 * closes the sheet when no name or phone error is set. A one-time effect picks which field gets
 * focus when the sheet opens.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.dialogs.JetPrimaryButton as PrimaryButton
import app.dialogs.JetSecondaryButton as SecondaryButton
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import app.dropdown.Size2 as ButtonSize
import details.PersonalDetails
import dimens.SheetDimens as SheetDimensions
import gw.CustomerDetailsField
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import app.order3.FulfilmentType as ServiceType

/**
 * Shared default callbacks, so callers that ignore an event can leave the parameter out.
 */
private val NoOpFieldListener: (CustomerDetailsField) -> Unit = {}

private val NoOpPairListener: (Pair<CustomerDetailsField, androidx.compose.ui.text.input.TextFieldValue>) -> Unit = {}

private val NoOpDetailsListener: (PersonalDetails) -> Unit = {}

@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun PersonalDetailsBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState? = null,
    firstNameFocusRequester: FocusRequester = FocusRequester(),
    lastNameFocusRequester: FocusRequester = FocusRequester(),
    phoneFocusRequester: FocusRequester = FocusRequester(),
    tableFocusRequester: FocusRequester = FocusRequester(),
    onFieldChanged: (CustomerDetailsField) -> Unit = NoOpFieldListener,
    onFieldValueChanged: (Pair<CustomerDetailsField, androidx.compose.ui.text.input.TextFieldValue>) -> Unit = NoOpPairListener,
    onDetailsChanged: (PersonalDetails) -> Unit = NoOpDetailsListener,
) {
    // Hiding the sheet is a suspend call, so the button handlers need a scope tied to this
    // composition to run it.
    val scope = rememberCoroutineScope()
    // One requester is shared by the first and last name fields; the phone and table fields get
    // none.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // These six values are built only on first composition, and restored after a configuration
    // change. Later changes to displayCustomerDetails do not update them, so they keep the state
    // to report back on cancel.
    val firstName = rememberSaveable { mutableStateOf(displayCustomerDetails.firstName.orEmpty()) }
    val lastName = rememberSaveable { mutableStateOf(displayCustomerDetails.lastName.orEmpty()) }
    val phone = rememberSaveable { mutableStateOf(displayCustomerDetails.phoneNumber.orEmpty()) }
    val table = rememberSaveable { mutableStateOf(displayCustomerDetails.table) }
    val firstNameError = rememberSaveable { mutableStateOf(displayCustomerDetails.isFirstNameError) }
    val phoneNumberError = rememberSaveable { mutableStateOf(displayCustomerDetails.isPhoneNumberError) }

    // Requesters of the first composition, used for the initial focus
    val initialPhoneFocusRequester = remember { phoneFocusRequester }
    // The parameter defaults build a new FocusRequester on every call, so remembering keeps the
    // field and the focus effect on the same instance across recompositions.
    val initialFirstNameFocusRequester = remember { firstNameFocusRequester }

    // The outer column scrolls, so all fields and the buttons can still be reached when the
    // keyboard or a short screen cuts the sheet's height.
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While loading, the content is narrowed to the weighted fraction of the width; otherwise
        // it fills the sheet.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(if (isLoading) SheetDimensions.weightedWidthFraction else 1f),
        ) {
            SheetTitle(text = stringResource(R.string.customer_details_form_label_your_details))

            // First name, phone and table are passed the required label; last name is not,
            // although a last-name error still blocks Apply.
            CustomerDetailsTextField(
                modifier = Modifier.testTag("first_name_tag"),
                label = stringResource(R.string.customer_details_form_hint_first_name),
                requiredLabel = stringResource(R.string.customer_details_required_label),
                value = displayCustomerDetails.firstName.orEmpty(),
                singleLine = true,
                isError = displayCustomerDetails.isFirstNameError,
                errorMessage = displayCustomerDetails.firstNameErrorText,
                field = CustomerDetailsField.FIRST_NAME,
                bringIntoViewRequester = bringIntoViewRequester,
                focusRequester = initialFirstNameFocusRequester,
                onFieldChanged = onFieldChanged,
                keyboardOptions = remember {
                    // Remembered without keys, so the same options object is reused on each
                    // recomposition; Next moves focus on to the following field.
                    KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
                },
                onFieldValueChanged = onFieldValueChanged,
                isValidationEnabled = displayCustomerDetails.isCheckoutEnabled,
            )

            CustomerDetailsTextField(
                modifier = Modifier.testTag("last_name_tag"),
                label = stringResource(R.string.customer_details_form_hint_last_name),
                value = displayCustomerDetails.lastName.orEmpty(),
                singleLine = true,
                isError = displayCustomerDetails.isLastNameError,
                errorMessage = displayCustomerDetails.lastNameErrorText,
                field = CustomerDetailsField.LAST_NAME,
                bringIntoViewRequester = bringIntoViewRequester,
                focusRequester = lastNameFocusRequester,
                onFieldChanged = onFieldChanged,
                keyboardOptions = remember {
                    KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next)
                },
                onFieldValueChanged = onFieldValueChanged,
                isValidationEnabled = displayCustomerDetails.isCheckoutEnabled,
            )

            CustomerDetailsTextField(
                modifier = Modifier.testTag("phone_number_tag"),
                label = stringResource(R.string.customer_details_form_hint_phone),
                requiredLabel = stringResource(R.string.customer_details_required_label),
                value = displayCustomerDetails.phoneNumber.orEmpty(),
                singleLine = true,
                isError = displayCustomerDetails.isPhoneNumberError,
                errorMessage = displayCustomerDetails.phoneErrorText,
                field = CustomerDetailsField.PHONE,
                focusRequester = initialPhoneFocusRequester,
                onFieldChanged = onFieldChanged,
                keyboardOptions = remember {
                    // Remembered without keys, so the IME action follows the service type seen on
                    // first composition. For example, DINE_IN gives Next, which leads to the table
                    // field; any other type gives Done, because phone is then the last field.
                    KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = if (displayCustomerDetails.serviceType == ServiceType.DINE_IN) {
                            ImeAction.Next
                        } else {
                            ImeAction.Done
                        },
                    )
                },
                onFieldValueChanged = onFieldValueChanged,
                isValidationEnabled = displayCustomerDetails.isCheckoutEnabled,
            )

            // The table field is composed only for dine-in and falls back to the default keyboard
            // options of CustomerDetailsTextField.
            if (displayCustomerDetails.serviceType == ServiceType.DINE_IN) {
                CustomerDetailsTextField(
                    modifier = Modifier.testTag("table_number_tag"),
                    label = stringResource(R.string.customer_details_form_hint_table),
                    requiredLabel = stringResource(R.string.customer_details_required_label),
                    value = displayCustomerDetails.table,
                    singleLine = true,
                    isError = displayCustomerDetails.isTableError,
                    errorMessage = displayCustomerDetails.tableErrorText,
                    field = CustomerDetailsField.TABLE,
                    focusRequester = tableFocusRequester,
                    onFieldChanged = onFieldChanged,
                    onFieldValueChanged = onFieldValueChanged,
                    isValidationEnabled = displayCustomerDetails.isCheckoutEnabled,
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // Cancel button, with arguments in order: click handler, size, modifier, label.
                SecondaryButton(
                    {
                        // Reports the details as they were when the sheet was first shown
                        scope.launch {
                            // Arguments are positional in the order first name, last name, phone,
                            // table, first-name error, phone error; no last-name or table error is
                            // carried.
                            onDetailsChanged(
                                PersonalDetails(
                                    firstName.value,
                                    lastName.value,
                                    phone.value,
                                    table.value,
                                    firstNameError.value,
                                    phoneNumberError.value,
                                ),
                            )
                            // The report is sent before the sheet starts hiding. With no
                            // sheetState, only the report happens.
                            sheetState?.hide()
                        }
                    },
                    ButtonSize.MEDIUM,
                    Modifier.padding(end = 8.dp).testTag("button_personal_details_bottom_sheet_cancel_tag"),
                    stringResource(R.string.checkout_details_add_voucher_sheet_cancel_button),
                )
                // Apply sends no details itself; edits reach the caller only through the field
                // callbacks while typing.
                PrimaryButton(
                    {
                        // Reads the latest caller state rather than the saved copy. For example,
                        // with isFirstNameError true a click does nothing and the sheet stays
                        // open. isTableError is not part of this check.
                        if (!displayCustomerDetails.isPhoneNumberError &&
                            !displayCustomerDetails.isFirstNameError &&
                            !displayCustomerDetails.isLastNameError
                        ) {
                            scope.launch {
                                sheetState?.hide()
                            }
                        }
                    },
                    ButtonSize.MEDIUM,
                    Modifier.testTag("button_personal_details_bottom_sheet_apply_tag"),
                    stringResource(R.string.checkout_details_add_voucher_sheet_apply_button),
                )
            }

            // Focuses the phone field while no number is set, otherwise the first name field
            LaunchedEffect(Unit) {
                // Keyed on Unit, so this runs once when the sheet enters composition, using the
                // phone number at that moment. Because the check is isNullOrBlank, a value of only
                // spaces also sends focus to the phone field.
                if (displayCustomerDetails.phoneNumber.isNullOrBlank()) {
                    initialPhoneFocusRequester.requestFocus()
                } else {
                    initialFirstNameFocusRequester.requestFocus()
                }
            }
        }
    }
}
