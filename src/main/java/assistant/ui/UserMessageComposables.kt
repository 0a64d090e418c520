/*
 * Holds two shared composable lambdas for user-message UI: a refresh icon used as retry content
 * and a row of three pulsating circles used as card content.
 */
package assistant.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object UserMessageComposables {

    val retryContent: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Refresh, contentDescription = "Retry")
    }

    /**
     * The ColumnScope receiver lets this lambda fill a Column-scoped content slot, though the row
     * never uses the scope.
     */
    val cardContent: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The three circles receive 0, 60 and 120, stepping by 60, so each one gets a
            // different value.
            PulsatingCircle(0)
            PulsatingCircle(60)
            PulsatingCircle(120)
        }
    }
}
