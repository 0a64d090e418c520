/*
 * Holds a composition local flag that defaults to false, and a full-width box that pads its
 * content 16dp sideways and 8dp vertically.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Reads as false unless an ancestor provides a value.
 */
val LocalShowPlaceholder = compositionLocalOf { false }

@Composable
fun ButtonContainer(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        content()
    }
}
