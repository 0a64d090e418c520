/*
 * Forwards its arguments unchanged to JetSecondaryButton, except that iconTint is passed as that
 * button's textColor. A click handler, a size and a tint are required; modifier, text and icon
 * have defaults.
 */
package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import app.dialogs.JetSecondaryButton
import app.dropdown.Size2

/**
 * The design system's secondary button with its icon and label drawn in [iconTint].
 */
@Composable
fun secondaryButton(
    onClick: () -> Unit,
    buttonSize: Size2,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconTint: Color,
) {
    JetSecondaryButton(
        onClick = onClick,
        buttonSize = buttonSize,
        modifier = modifier,
        text = text,
        icon = icon,
        textColor = iconTint,
    )
}
