package assistant.ui

import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

/**
 * Text field for a new quick chip of the user's own. The check button adds the typed text to
 * [chips], hands it to [onChipSelected] and clears the field; blank text is not added.
 */
@Composable
fun UserNewChipField(
    selectedChip: MutableState<String>,
    chips: MutableList<String>,
    onChipSelected: (String) -> Unit,
) {
    OutlinedTextField(
        value = selectedChip.value,
        onValueChange = { selectedChip.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = ChatComposables.chipLabelComposable,
        trailingIcon = {
            IconButton(
                onClick = {
                    val chip = selectedChip.value.trim()
                    if (chip.isNotEmpty()) {
                        chips.add(chip)
                        onChipSelected(chip)
                        selectedChip.value = ""
                    }
                },
                content = ChatComposables.checkIconComposable,
            )
        },
        singleLine = true,
    )
}
