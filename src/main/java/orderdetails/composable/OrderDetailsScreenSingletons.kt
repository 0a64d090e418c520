/*
 * Keeps composable lambdas as single object-level instances, so callers pass the same values on
 * each recomposition. There are two empty plain slots, an empty ColumnScope slot, and a
 * ColumnScope slot that draws a horizontally centered pull-tab icon.
 */
package orderdetails.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import orders.R
import app.theme.AppTheme

internal object OrderDetailsScreenSingletons {
    val firstLambda: @Composable () -> Unit = {}
    val secondLambda: @Composable () -> Unit = {}
    /**
     * The ColumnScope receiver is required because Modifier.align taking a horizontal alignment
     * exists only in that scope, so this lambda must run inside a Column.
     */
    val thirdLambda: @Composable ColumnScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_content_pull_tab),
            contentDescription = null,
            modifier =
                Modifier.align(
                    Alignment.CenterHorizontally,
                ),
            tint = AppTheme.colors.onSurfaceVariant,
        )
    }
    /**
     * Empty, but typed for ColumnScope so it fits the same slot type as the pull-tab lambda.
     */
    val fourthLambda: @Composable ColumnScope.() -> Unit = {}
}
