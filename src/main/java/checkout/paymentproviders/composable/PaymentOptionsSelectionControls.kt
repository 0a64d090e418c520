/*
 * A radio list of payment methods with, under the selected one, the choices it offers. The
 * selected method and choice live in local saved state seeded once from selection. Later changes
 * to selection do not reset that state, and the callbacks only report picks to the caller.
 */
package checkout.paymentproviders.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.payment.state.PaymentPartnersState
import app.theme.JetTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.ui.compose.DropdownData
import com.renvalio.checkout.customerdetails.model.DisplayPaymentMethod
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent as PaymentPartnersEvent

/**
 * One radio row per payment method, keyed by its label; the selected method's choices (e.g. the
 * banks) follow it as radio rows of their own.
 */
@Composable
fun PaymentOptionsSelectionControls(
    paymentMethods: Map<String, DisplayPaymentMethod>,
    selection: DisplayPaymentSelection,
    loaded: PaymentPartnersState.Loaded,
    onLabelSelected: (String) -> Unit,
    onChoiceSelected: (DropdownData, String) -> Unit,
    onDetailsDisabled: (Boolean) -> Unit,
    onEvent: (PaymentPartnersEvent) -> Unit,
    isEnabled: Boolean
) {
    // The rows are keyed by label, so the selected type is shown on the row of its method.
    var selectedLabel by rememberSaveable { mutableStateOf(paymentMethods.labelOf(selection.selectedPaymentType)) }
    // Seeded once: rememberSaveable has no keys, so a new selection.paymentChoiceId passed later
    // is ignored.
    var selectedChoiceId by rememberSaveable { mutableStateOf(selection.paymentChoiceId) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // Rows appear in the map's iteration order. Picking a method clears the chosen choice, so
        // the new method's choice rows start with none selected; the caller hears only the label.
        paymentMethods.forEach { (label, method) ->
            val onSelect = {
                selectedLabel = label
                selectedChoiceId = ""
                onLabelSelected(label)
            }
            OptionRow(label, label == selectedLabel, isEnabled, onSelect)
            val displayChoice = method.displayChoice
            // Choice rows appear only under the selected method and only when it has a
            // displayChoice, indented 32dp so they read as its children.
            if (label == selectedLabel && displayChoice != null) {
                Column(modifier = Modifier.padding(start = 32.dp)) {
                    displayChoice.items.forEach { item ->
                        OptionRow(item.displayName, item.id == selectedChoiceId, isEnabled) {
                            selectedChoiceId = item.id
                            // Reports the picked item as DropdownData of its id and display name,
                            // together with the choice's type.
                            onChoiceSelected(DropdownData(item.id, item.displayName), displayChoice.type)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The row and its radio button share one onClick, so a tap anywhere on the row selects it; a
 * shimmer placeholder covers the row while isLoading is true.
 */
@Composable
private fun OptionRow(text: String, selected: Boolean, isLoading: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .placeholder(visible = isLoading, highlight = PlaceholderHighlight.shimmer()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(text = text, color = JetTheme.colors.text, style = JetTheme.typography.body)
    }
}
