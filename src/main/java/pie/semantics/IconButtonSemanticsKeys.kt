/*
 * Declares icon button semantics keys that reuse the ButtonSize and ButtonVariant types, but under
 * iconButton- names kept apart from the button keys.
 */
package pie.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import pie.components.ButtonSize as IconButtonSize
import pie.components.ButtonVariant as IconButtonVariant

internal object IconButtonSemanticsKeys {
    val sizeKey = SemanticsPropertyKey<IconButtonSize>("iconButton-size")
    val variantKey = SemanticsPropertyKey<IconButtonVariant>("iconButton-variant")
}
