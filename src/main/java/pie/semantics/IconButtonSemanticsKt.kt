/*
 * Adds icon button semantics through hideDescendantsAndSetSemantics, recording the icon's id as
 * iconToken along with size and variant. Unlike the button modifier, it sets a content description
 * in every state.
 */
package pie.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import pie.components.ButtonState
import pie.components.ButtonSize as IconButtonSize
import pie.components.ButtonVariant as IconButtonVariant
import pie.components.IconSource
import minwidth.semantics as hideDescendantsAndSetSemantics

internal fun Modifier.iconButton(icon: IconSource, size: IconButtonSize, state: ButtonState, variant: IconButtonVariant) =
    hideDescendantsAndSetSemantics {
        iconToken = icon.id
        iconButtonSize = size
        iconButtonVariant = variant

        val iconButtonLabel = StringBuilder().apply {
            append(icon.contentDescription)

            // For an icon described as "Close" in Loading with "loading", the label becomes
            // "Close, loading". In any other state, or with a null or empty loading description,
            // it stays "Close".
            if (state is ButtonState.Loading) {
                state.contentDescription
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        append(", ")
                        append(it)
                    }
            }
        }
        this.contentDescription = iconButtonLabel.toString()
    }

internal var SemanticsPropertyReceiver.iconButtonSize: IconButtonSize by IconButtonSemanticsKeys.sizeKey
internal var SemanticsPropertyReceiver.iconButtonVariant: IconButtonVariant by IconButtonSemanticsKeys.variantKey
