/*
 * Shows a Compose sheet for editing one checkout note, picked by NoteType as order, courier or
 * kitchen. NotesBottomSheet maps that type to a CustomerDetailsField, an error flag, error text
 * and title, label and placeholder strings. It then lays out Title, NotesTextField and Buttons.
 * Edits leave through onResultChanged and onNoteTypeChanged on the text field. Buttons reports the
 * result through onNoteChange on the secondary button or onNoteSelect on the primary one, then
 * hides the sheet when a sheet state was given. Focus moves to the field once the sheet enters
 * composition.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.dialogs.secondaryButton
import app.dropdown.Size2 as Size
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import dimens.SheetDimens
import gw.CustomerDetailsField
import kotlinx.coroutines.launch
import notes.NoteType

@Composable
fun NotesBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    noteType: NoteType,
    isWeighted: Boolean,
    modifier: Modifier = Modifier,
    onNoteTypeChanged: (CustomerDetailsField) -> Unit = {},
    isRequired: Boolean = false,
    onResultChanged: (Pair<CustomerDetailsField, androidx.compose.ui.text.input.TextFieldValue>) -> Unit = {},
    onNoteChange: (CustomerDetailsField, String) -> Unit = { _, _ -> },
    onNoteSelect: (CustomerDetailsField, String) -> Unit = { _, _ -> },
    sheetState: androidx.compose.material.ModalBottomSheetState? = null
) {
    val focusRequester = remember { FocusRequester() }

    // Seeded once from the note whose type matches noteType, or an empty string if there is none.
    // rememberSaveable has no keys here, so later changes to displayCustomerDetails do not reseed
    // it, while the value survives configuration changes.
    val valueNote = rememberSaveable {
        mutableStateOf(displayCustomerDetails.notes.find { it.type == noteType }?.note.orEmpty())
    }

    // Each of these when blocks is exhaustive over NoteType, so adding a type forces every mapping
    // below to handle it.
    val noteFormatted = when (noteType) {
        NoteType.ORDER -> CustomerDetailsField.NOTE
        NoteType.COURIER -> CustomerDetailsField.NOTE_COURIER
        NoteType.KITCHEN -> CustomerDetailsField.NOTE_KITCHEN
    }

    val orderNoteError = when (noteType) {
        NoteType.ORDER -> displayCustomerDetails.isOrderNoteError
        NoteType.COURIER -> displayCustomerDetails.isCourierNoteError
        NoteType.KITCHEN -> displayCustomerDetails.isKitchenNoteError
    }

    val orderNoteErrorText = when (noteType) {
        NoteType.ORDER -> displayCustomerDetails.orderNoteErrorText
        NoteType.COURIER -> displayCustomerDetails.courierNoteErrorText
        NoteType.KITCHEN -> displayCustomerDetails.kitchenNoteErrorText
    }

    // ORDER and KITCHEN share the order and kitchen title, label and placeholder from
    // displayCustomerDetails, while COURIER uses fixed string resources.
    val title = when (noteType) {
        NoteType.ORDER -> displayCustomerDetails.notesOrderKitchenTitle
        NoteType.COURIER -> stringResource(R.string.checkout_details_courier_notes)
        NoteType.KITCHEN -> displayCustomerDetails.notesOrderKitchenTitle
    }

    val label = when (noteType) {
        NoteType.ORDER -> displayCustomerDetails.notesOrderKitchenLabel
        NoteType.COURIER -> stringResource(R.string.customer_details_form_label_leave_note_courier_compose)
        NoteType.KITCHEN -> displayCustomerDetails.notesOrderKitchenLabel
    }

    val placeholder = when (noteType) {
        NoteType.ORDER -> displayCustomerDetails.notesOrderKitchenPlaceholder
        NoteType.COURIER -> stringResource(R.string.customer_details_form_hint_add_note_courier_compose)
        NoteType.KITCHEN -> displayCustomerDetails.notesOrderKitchenPlaceholder
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // When isWeighted is true, the inner column takes only SheetDimens.weightedWidthFraction
        // of the width, and the outer column's centre alignment keeps it centred.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(if (isWeighted) SheetDimens.weightedWidthFraction else 1f)
        ) {
            Title(title, isRequired, label)
            // maxLength comes from the kitchen-notes length resource for every note type.
            NotesTextField(
                label = stringResource(R.string.customer_details_notes_label),
                optionalLabel = stringResource(R.string.customer_details_optional_label),
                placeholder = placeholder,
                value = valueNote.value,
                maxLength = integerResource(R.integer.customer_details_form_max_kitchen_notes_length),
                isError = orderNoteError,
                errorText = orderNoteErrorText,
                focusRequester = focusRequester,
                note = noteFormatted,
                hasPayPal = displayCustomerDetails.hasPayPal,
                onNoteTypeChanged = onNoteTypeChanged,
                onValueChange = onResultChanged,
                modifier = Modifier
                    .testTag("edit_text_notes_bottom_sheet_tag")
                    .defaultMinSize(minHeight = dimensionResource(R.dimen.customer_details_form_restaurant_notes_height))
            )
            // onNoteChange becomes the secondary button's handler and onNoteSelect the primary
            // button's.
            Buttons(noteFormatted, displayCustomerDetails, noteType, sheetState, onNoteChange, onNoteSelect)

            // Focus the note field as soon as the sheet is shown
            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so it runs once each time this enters composition.
                // It runs after the text field has attached focusRequester, which requestFocus
                // needs.
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * Stacks the section label, with its required marker, above the explanatory text, with 4dp and
 * then 16dp gaps below them.
 */
@Composable
private fun Title(
    title: String,
    isRequired: Boolean,
    label: String
) {
    Column {
        SectionLabel(
            text = title,
            isRequired = isRequired,
            modifier = Modifier.padding(bottom = 4.dp)
        )
        SectionText(
            text = label,
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }
}

@Composable
private fun Buttons(
    note: CustomerDetailsField,
    details: DisplayCustomerDetails,
    noteType: NoteType,
    sheetState: androidx.compose.material.ModalBottomSheetState? = null,
    onCancelNote: (CustomerDetailsField, String) -> Unit = { _, _ -> },
    onApplyNote: (CustomerDetailsField, String) -> Unit = { _, _ -> },
) {
    // The scope is tied to this composable and is needed because ModalBottomSheetState.hide is a
    // suspend function.
    val coroutineScope = rememberCoroutineScope()
    // Note as it was when the sheet was opened, handed back on cancel
    val initialValue = details.notes.find { it.type == noteType }?.note.orEmpty()
    // Nothing in this file writes textState, so the secondary button always passes the note as it
    // was when the sheet opened. For example, a courier note "Ring twice" is handed back unchanged
    // even if the field was edited.
    val textState = rememberSaveable { mutableStateOf(initialValue) }
    Row(
        horizontalArrangement = Arrangement.End,
        modifier = Modifier.fillMaxWidth()
    ) {
        secondaryButton(
            onClick = {
                coroutineScope.launch {
                    // The callback runs before hide starts, so the caller gets the value while the
                    // sheet is still showing. With a null sheetState, only the callback runs.
                    onCancelNote(note, textState.value)
                    sheetState?.hide()
                }
            },
            text = stringResource(id = R.string.checkout_details_add_voucher_sheet_cancel_button),
            size = Size.MEDIUM,
            modifier = Modifier
                .padding(end = 8.dp)
                .testTag("button_notes_bottom_sheet_cancel_tag")
        )
        primaryButton(
            onClick = {
                coroutineScope.launch {
                    // The pending value is read from details.notesTemp for this note type, not
                    // from the text field or valueNote. If no entry exists, an empty string is
                    // applied.
                    val tempNoteValue = details.notesTemp.find { it.type == noteType }?.note.orEmpty()
                    onApplyNote(note, tempNoteValue)
                    sheetState?.hide()
                }
            },
            text = stringResource(id = R.string.checkout_details_add_voucher_sheet_apply_button),
            size = Size.MEDIUM,
            modifier = Modifier.testTag("button_notes_bottom_sheet_apply_tag")
        )
    }
}
