package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dialogs.JetPrimaryButton
import app.dialogs.JetSecondaryButton
import app.dropdown.Size2 as ButtonSize
import pie.components.ButtonVariant
import pie.components.ComponentState

/**
 * A full-size button of the given [variant]: the primary variant is filled, the others are drawn
 * as the secondary button. It takes clicks only in the enabled [state] and shows progress in the
 * loading one.
 */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.Primary,
    state: ComponentState = ComponentState.Enabled,
    onClick: () -> Unit = {},
) {
    val isEnabled = state == ComponentState.Enabled
    val isLoading = state is ComponentState.Loading
    when (variant) {
        ButtonVariant.Primary -> JetPrimaryButton(
            onClick = onClick,
            buttonSize = ButtonSize.LARGE,
            modifier = modifier,
            text = text,
            isEnabled = isEnabled,
            isLoading = isLoading,
        )
        else -> JetSecondaryButton(
            onClick = onClick,
            buttonSize = ButtonSize.LARGE,
            modifier = modifier,
            text = text,
            isEnabled = isEnabled,
            isLoading = isLoading,
        )
    }
}
