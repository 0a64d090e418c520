package pie.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import pie.components.SpinnerSize
import pie.components.SpinnerVariant

/**
 * Semantic properties for spinner components.
 */
object SpinnerSemanticsKeys {
  /**
   * Spinner size semantics key.
   */
  val sizeKey = SemanticsPropertyKey<SpinnerSize>("spinner-size")

  /**
   * Spinner variant semantics key.
   */
  val variantKey = SemanticsPropertyKey<SpinnerVariant>("spinner-variant")
}

/**
 * Spinner size semantic property.
 */
var SemanticsPropertyReceiver.spinnerSize: SpinnerSize by SpinnerSemanticsKeys.sizeKey

/**
 * Spinner variant semantic property.
 */
var SemanticsPropertyReceiver.spinnerVariant: SpinnerVariant by SpinnerSemanticsKeys.variantKey

/**
 * Sets spinner properties as semantic properties.
 */
fun Modifier.spinnerSemantics(
  size: SpinnerSize,
  variant: SpinnerVariant,
  contentDescription: String?,
): Modifier =
  semantics {
    // Both keys are always written, so size and variant appear on every spinner node.
    spinnerSize = size
    spinnerVariant = variant
  }.let { modifier ->
    contentDescription?.let {
      // A second semantics block is chained only for a non-null description; null leaves the node
      // without a contentDescription.
      modifier.semantics {
        this.contentDescription = it
      }
    } ?: modifier
  }
