package pie.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

/**
 * Color token semantic property.
 */
var SemanticsPropertyReceiver.colorToken: Color by TokenKeys.colorKey

/**
 * Icon token semantic property.
 */
var SemanticsPropertyReceiver.iconToken: Int by TokenKeys.iconKey

/**
 * Typography token semantic property.
 */
var SemanticsPropertyReceiver.typographyToken: TextStyle by TokenKeys.typographyKey

/**
 * Sets design token properties as semantic properties.
 */
fun Modifier.tokenSemantics(
  color: Color? = null,
  icon: Int? = null,
  typography: TextStyle? = null,
): Modifier =
  then(
    Modifier.semantics {
      // Each token is set only when its argument is non-null, so an omitted token leaves its key
      // absent.
      color?.let { colorToken = it }
      icon?.let { iconToken = it }
      typography?.let { typographyToken = it }
    }
  )
