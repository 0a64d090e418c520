/*
 * Three composables forward to the design system's primary, secondary and ghost buttons, renaming
 * size to buttonSize and enabled to isEnabled on the way.
 */
package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.dropdown.Size2

/**
 * The design system's primary button under its short name. [allCaps] shows [text] upper-cased.
 */
@Composable
fun primaryButton(
    onClick: () -> Unit,
    size: Size2,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
    allCaps: Boolean = false,
    icon: ImageVector? = null,
) {
    // uppercase() uses the invariant locale, so it ignores language-specific casing rules such as
    // the Turkish dotted I.
    JetPrimaryButton(
        onClick = onClick,
        buttonSize = size,
        modifier = modifier,
        text = if (allCaps) text.uppercase() else text,
        isEnabled = enabled,
        icon = icon,
        isLoading = isLoading,
    )
}

/**
 * Like primaryButton but with no allCaps option; the text is passed exactly as given.
 */
@Composable
fun secondaryButton(
    onClick: () -> Unit,
    size: Size2,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
    icon: ImageVector? = null,
) {
    JetSecondaryButton(
        onClick = onClick,
        buttonSize = size,
        modifier = modifier,
        text = text,
        isEnabled = enabled,
        icon = icon,
        isLoading = isLoading,
    )
}

/**
 * Unlike the other two, this button takes no icon.
 */
@Composable
fun ghostButton(
    onClick: () -> Unit,
    size: Size2,
    modifier: Modifier = Modifier,
    text: String = "",
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    JetGhostButton(
        onClick = onClick,
        buttonSize = size,
        modifier = modifier,
        text = text,
        isEnabled = enabled,
        isLoading = isLoading,
    )
}
