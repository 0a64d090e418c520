package pie.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie.components.IconButtonSize
import com.privomex.pie.components.IconButtonVariant

/**
 * The "iconButton-" prefix keeps these names apart from the button keys.
 */
internal object IconButtonSemanticsKeys {
    val sizeKey = SemanticsPropertyKey<IconButtonSize>("iconButton-size")
    val variantKey = SemanticsPropertyKey<IconButtonVariant>("iconButton-variant")
}
