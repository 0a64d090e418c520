/*
 * Cross-fades between a main and an alternate composable over 400 ms while keeping the main
 * content's footprint. The main content is always subcomposed and measured without constraints.
 * Its size sets the layout size and pins the alternate to exactly that width and height.
 */
package minwidth

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints

@Composable
fun MinSizeAlternateAnimatedContent(
  mainContent: @Composable () -> Unit,
  alternateContent: @Composable () -> Unit,
  shouldShowAlternate: () -> Boolean,
) {
  // The flag is read once per composition and becomes the Crossfade target.
  val transitionState = shouldShowAlternate()

  Crossfade(
    targetState = transitionState,
    animationSpec = tween(durationMillis = 400, easing = androidx.compose.animation.core.FastOutSlowInEasing),
    label = "MinWidthAlternateAnimatedContent",
  ) { showAlt ->
    SubcomposeLayout(Modifier) { _ ->
      val mainPlaceable = subcompose(ContentSlot.MainContent, mainContent).first()
        .measure(Constraints())

      // The alternate content is measured to exactly the main content's size.
      val placeable = if (showAlt) {
        subcompose(ContentSlot.Alternate) { alternateContent() }.first()
          .measure(
            Constraints(
              minWidth = mainPlaceable.width,
              maxWidth = mainPlaceable.width,
              minHeight = mainPlaceable.height,
              maxHeight = mainPlaceable.height,
            ),
          )
      } else {
        mainPlaceable
      }

      // The layout size always comes from the main content, even while the alternate is shown.
      layout(mainPlaceable.width, mainPlaceable.height) {
        placeable.place(0, 0)
      }
    }
  }
}
