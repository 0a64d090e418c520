/*
 * Wraps Material's TopAppBar with the app theme's colors and title typography, and builds a
 * back-arrow icon button. The lambda that defaultUpButton returns fits AppBar's navigationIcon
 * slot, and its title becomes the icon's content description.
 */
package app.dialogs

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.RowScope
import app.theme.AppTheme

@Composable
fun AppBar(
    title: String,
    modifier: Modifier = Modifier,
    actions: @Composable (RowScope.() -> Unit) = {},
    navigationIcon: @Composable () -> Unit,
    elevation: Dp = 12.dp,
) {
    // navigationIcon has no default, so every caller must supply one, while elevation falls back
    // to 12 dp.
    TopAppBar(
        title = {
            Row {
                Text(
                    style = AppTheme.typography.appBarTitle,
                    text = title,
                )
            }
        },
        modifier = modifier,
        backgroundColor = AppTheme.colors.appBarBackground,
        elevation = elevation,
        navigationIcon = navigationIcon,
        actions = actions,
    )
}

fun defaultUpButton(
    onClick: () -> Unit,
    title: String? = null
): @Composable () -> Unit {
    // The button is returned as a lambda rather than emitted here, so it can be passed as a slot
    // and composed inside the app bar.
    return {
        IconButton(
            onClick,
        ) {
            Icon(
                painter = painterResource(R.drawable.iconography_jet_legacy_arrow_long_left),
                tint = AppTheme.colors.upButtonTint,
                contentDescription = title
            )
        }
    }
}
