/*
 * Declares the Compose semantics keys that record a button's size, variant and width mode.
 * WidthMode is aliased to ButtonWidth, and each key carries a distinct button- name.
 */
package pie.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import pie.components.ButtonSize
import pie.components.ButtonVariant
import pie.components.WidthMode as ButtonWidth

internal object ButtonSemanticsKeys {
    val buttonSizeKey: SemanticsPropertyKey<ButtonSize> = SemanticsPropertyKey("button-size")
    val buttonVariantKey: SemanticsPropertyKey<ButtonVariant> = SemanticsPropertyKey("button-variant")
    val buttonWidthKey: SemanticsPropertyKey<ButtonWidth> = SemanticsPropertyKey("button-width")
}
