package pie.semantics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.TextStyle

/**
 * Semantic properties for design tokens.
 */
object TokenKeys {
  /**
   * Color token semantics key.
   */
  val colorKey = SemanticsPropertyKey<Color>("token-color")

  /**
   * Icon token semantics key.
   */
  val iconKey = SemanticsPropertyKey<Int>("token-icon")

  /**
   * Typography token semantics key.
   */
  val typographyKey = SemanticsPropertyKey<TextStyle>("token-typography")
}
