/*
 * Renders fulfilment time choices as a scrollable single-choice radio list and reports the picked
 * time to the caller. The chosen row is held locally as its display text, while the callback
 * receives the matching value's from field, so the two lists are paired by index.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.material.RadioButton
import app.theme.JetTheme
import com.renvalio.checkout.customerdetails.model.DisplayFulfilmentTime

/**
 * radioButtonItemValues needs at least as many entries as radioButtonDisplayItems, since the label
 * at index 2 reads its time from the value at index 2.
 */
@Composable
fun GroupedRadioButtonFulfilmentTimes(
    radioButtonDisplayItems: List<String>,
    radioButtonItemValues: List<DisplayFulfilmentTime>,
    defaultSelected: String,
    modifier: Modifier = Modifier,
    setFulfilmentTime: (String) -> Unit
) {
    // remember has no key, so only the first defaultSelected is used and later ones passed in
    // don't reset the choice. Rows compare by label, so two identical labels would both show
    // selected, and a default matching no label leaves every row unselected.
    val selectedState = remember { mutableStateOf(defaultSelected) }
    // The height is fixed at 250dp, so a longer list scrolls inside the LazyColumn.
    Column(
        modifier = modifier.height(250.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            modifier = Modifier.padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(radioButtonDisplayItems.size) { index ->
                val text = radioButtonDisplayItems[index]
                // The caller gets this from value, not the label shown.
                val time = radioButtonItemValues[index].from
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectable(
                            selected = selectedState.value == text,
                            onClick = {
                                selectedState.value = text
                                setFulfilmentTime(time)
                            },
                            role = Role.RadioButton
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = text,
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = JetTheme.typography.body1
                    )
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        RadioButton(
                            selected = selectedState.value == text,
                            onClick = null
                        )
                    }
                }
            }
        }
    }
}
