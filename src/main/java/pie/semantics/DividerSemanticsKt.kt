/*
 * Adds a semantics modifier that records a divider's orientation and colour tone. It writes them
 * through the two delegated properties declared below, which store the values under the keys in
 * DividerSemanticsKeys.
 */
package pie.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import pie.components.Orientation as DividerOrientation
import pie.components.ColorTone
internal fun Modifier.divider(orientation: DividerOrientation, variant: ColorTone) =
    semantics {
        dividerOrientation = orientation
        dividerVariant = variant
    }

internal var SemanticsPropertyReceiver.dividerOrientation: DividerOrientation by DividerSemanticsKeys.orientationKey
internal var SemanticsPropertyReceiver.dividerVariant: ColorTone by DividerSemanticsKeys.variantKey
