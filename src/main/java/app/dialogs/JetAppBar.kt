package app.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The design system's top app bar: [AppBar] with the up button given by default.
 */
@Composable
fun JetAppBar(
    title: String,
    modifier: Modifier = Modifier,
    actions: @Composable (RowScope.() -> Unit) = {},
    navigationIcon: @Composable () -> Unit,
    elevation: Dp = 12.dp,
) {
    AppBar(
        title = title,
        modifier = modifier,
        actions = actions,
        navigationIcon = navigationIcon,
        elevation = elevation,
    )
}
