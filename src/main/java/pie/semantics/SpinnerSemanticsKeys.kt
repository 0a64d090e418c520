/*
 * Declares the semantics keys that record a spinner's size and variant under spinner- names.
 */
package pie.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import pie.components.SpinnerSize
import pie.components.SpinnerVariant

internal object SpinnerSemanticsKeys {
    val sizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")
    val variantKey = SemanticsPropertyKey<SpinnerVariant>("spinner-variant")
}
