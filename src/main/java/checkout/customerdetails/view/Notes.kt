/*
 * Renders one tappable row for a customer note of the given type, with a type icon, the note text
 * or a blank-state label, and an action icon. Tapping the row, or the plus icon while the note is
 * blank, reports the matching bottom sheet type, passes true to onCheckedChange and opens the
 * sheet if a sheet state was given. Tapping the trash icon on a non-blank note only reports the
 * note type. Every tap is disabled while checkout is disabled, and the text and icon colors follow
 * the same flag.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import bottomsheet.CustomerDetailsBottomSheetType
import checkout.R
import colors.EnabledColors as NotesColors
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import design.R as DesignR
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState
import notes.NoteType
import app.theme.AppTheme

@Composable
fun Notes(
    displayCustomerDetails: DisplayCustomerDetails,
    noteType: NoteType,
    platformController: SoftwareKeyboardController? = null,
    bottomSheetState: ModalBottomSheetState? = null,
    onNoteAction: (CustomerDetailsBottomSheetType) -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    onNoteTypeSelected: (NoteType) -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    val primaryTextColor = NotesColors.color(displayCustomerDetails.isCheckoutEnabled)
    val secondaryTextColor = NotesColors.color(displayCustomerDetails.isCheckoutEnabled, AppTheme.colors.textSecondary)
    // Only the first note with a matching type is used; with none, noteText is empty, so the row
    // shows the blank label and the plus icon.
    val note = displayCustomerDetails.notes.find { it.type == noteType }
    val noteText = note?.note ?: ""
    // COURIER has its own blank label, while ORDER and KITCHEN share the order blank label; for
    // example, a KITCHEN note of "  " is blank and shows the order label.
    val additionalInfoLabel = if (noteType == NoteType.COURIER) {
        if (noteText.isNullOrBlank()) stringResource(id = R.string.checkout_details_notes_courier_blank_label)
        else noteText
    } else {
        if (noteText.isNullOrBlank()) stringResource(id = R.string.checkout_details_notes_order_blank_label)
        else noteText
    }
    // Only COURIER gets the restaurant-order icon; ORDER and KITCHEN both use the food icon.
    val additionalInfoIcon = if (noteType == NoteType.COURIER) {
        ImageVector.vectorResource(id = DesignR.drawable.ic_pie_restaurant_order)
    } else {
        ImageVector.vectorResource(id = DesignR.drawable.ic_pie_food_food)
    }
    // The when covers all three note types with no else branch, so a new NoteType value needs its
    // own branch here.
    val bottomSheetType = when(noteType) {
        NoteType.ORDER -> CustomerDetailsBottomSheetType.ORDER_NOTES
        NoteType.COURIER -> CustomerDetailsBottomSheetType.COURIER_NOTES
        NoteType.KITCHEN -> CustomerDetailsBottomSheetType.KITCHEN_NOTES
    }
    val actionIcon = if (noteText.isNullOrBlank()) {
        DesignR.drawable.ic_pie_functionality_plus_circle_large
    } else {
        DesignR.drawable.ic_pie_functionality_trash_large
    }

    // A blank note tints the plus icon with the primary text color, while a non-blank note tints
    // the trash icon with textPrimary passed through the same enabled-color helper.
    val actionIconColor = if (noteText.isNullOrBlank()) primaryTextColor
        else NotesColors.color(displayCustomerDetails.isCheckoutEnabled, AppTheme.colors.textPrimary)
    Column(modifier = Modifier
        .clickable(enabled = displayCustomerDetails.isCheckoutEnabled) {
            onNoteAction(bottomSheetType)
            onCheckedChange(true)
            // show() suspends, so it runs in the composition's coroutine scope; with a null sheet
            // state no sheet opens, but both callbacks still fire.
            coroutineScope.launch { bottomSheetState?.show() }
        }
        .testTag("button_notes_tag")
    , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier
            .padding(16.dp)
            , horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = additionalInfoIcon,
                modifier = Modifier.padding(end = 16.dp),
                tint = secondaryTextColor,
            )
            Text(
                text = additionalInfoLabel,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                color = primaryTextColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // This icon has its own clickable, so the icon takes a tap on it before the row's
            // handler can.
            Icon(
                imageVector = ImageVector.vectorResource(id = actionIcon),
                modifier = Modifier.clickable(enabled = displayCustomerDetails.isCheckoutEnabled) {
                    if (noteText.isNullOrBlank()) {
                        onNoteAction(bottomSheetType)
                        onCheckedChange(true)
                        coroutineScope.launch { bottomSheetState?.show() }
                    }
                    else {
                        // With text present, the icon shows the trash glyph and only the note type
                        // is reported; the caller decides what happens to the note.
                        onNoteTypeSelected(noteType)
                    }},
                tint = actionIconColor,
            )
        }
    }
}
