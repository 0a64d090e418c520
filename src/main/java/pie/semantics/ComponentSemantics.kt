package pie.semantics

import androidx.compose.ui.Modifier
import pie.components.ColorTone
import pie.components.Orientation

/**
 * The semantics the pie components set, in the call forms the components use.
 */
fun Modifier.dividerSemantics(orientation: Orientation, tone: ColorTone): Modifier = divider(orientation, tone)

fun tokenSemantics(modifier: Modifier, iconToken: Int): Modifier = modifier.tokenSemantics(icon = iconToken)
