package pie.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.DividerOrientation
import com.privomex.pie.components.DividerVariant

/**
 * The string names label these divider properties in the semantics tree.
 */
internal object DividerSemanticsKeys {
    val orientationKey = SemanticsPropertyKey<DividerOrientation>("divider-orientation")
    val variantKey = SemanticsPropertyKey<DividerVariant>("divider-variant")
}
