package assistant.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The gap under a menu item card's header, before its options.
 */
@Composable
fun ServiceInfo(height: Dp) {
    Spacer(Modifier.height(height))
}
