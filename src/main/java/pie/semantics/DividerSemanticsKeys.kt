/*
 * Declares the semantics keys that record a divider's orientation and colour tone, with
 * Orientation aliased to DividerOrientation.
 */
package pie.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import pie.components.Orientation as DividerOrientation
import pie.components.ColorTone
internal object DividerSemanticsKeys {
    val orientationKey = SemanticsPropertyKey<DividerOrientation>("divider-orientation")
    val variantKey = SemanticsPropertyKey<ColorTone>("divider-variant")
}
