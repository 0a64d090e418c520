/*
 * Draws the password visibility icon entirely from state fixed at construction. One boolean picks
 * both the vector and the spoken description, and the tint comes from the builder's color for the
 * focus and hover flags. All fields are vals, so showing a new visibility or focus state needs a
 * new instance.
 */
package app.dialogs

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.components.BaseSelectorItemBuilder

/**
 * Password visibility icon content lambda.
 */
private class PasswordVisibilityLambda(
    private val passwordVisible: Boolean,
    private val visibleIcon: ImageVector,
    private val hiddenIcon: ImageVector,
    private val builder: BaseSelectorItemBuilder,
    private val focused: Boolean,
    private val hovered: Boolean
) {
    @Composable
    operator fun invoke() {
        val painter = rememberVectorPainter(
            if (passwordVisible) visibleIcon else hiddenIcon
        )
        // A visible password gets the hide description, and a hidden one gets the show
        // description, so the text names the action rather than the current state.
        val contentDescription = if (passwordVisible) {
            stringResource(R.string.pie_compose_hide_password_content_description)
        } else {
            stringResource(R.string.pie_compose_show_password_content_description)
        }
        // The test tag is a fixed string, so every instance carries the same tag.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.testTag("password_icon_tag"),
            tint = builder.colorFor(focused, hovered).value
        )
    }
}
