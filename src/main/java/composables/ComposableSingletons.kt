/*
 * Holds composable lambdas as properties of a singleton object, so each reference hands the same
 * lambda instance to Compose. Two chains build on `BoxWithConstraintsBody`: `switchLambda4` wraps
 * a `Surface` around `buttonLambda3`, which lays out a full-width, 200 dp high
 * `BoxWithConstraints` calling the body with `true`. `switchLambda7` does the same at full size,
 * passing `false`. `boxWithConstraintsLambda1` computes its flag from remembered state.
 */
package composables

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:backing-property-naming")
public object ComposableSingletons {
    /**
     * `width` starts as `Dp.Unspecified` and holds whatever the body reports through its callback.
     * `isWide` is rebuilt only when `width` changes, because `remember` is keyed on it, and it
     * compares the scope's `maxWidth` at that moment.
     */
    internal val boxWithConstraintsLambda1: @Composable() (BoxWithConstraintsScope.() -> Unit) =
        {
            var width by remember { mutableStateOf(Dp.Unspecified) }
            val isWide by remember(width) { mutableStateOf(maxWidth < width) }
            BoxWithConstraintsBody(isWide) {
                // Writing the remembered state changes the key of the `isWide` `remember` call on
                // the next recomposition, so the comparison runs again with the new width.
                width = it
            }
        }
    /**
     * Passes a fixed `true` and an empty callback, so no width reported by the body is kept.
     */
    internal val boxWithConstraintsLambda2: @Composable() (BoxWithConstraintsScope.() -> Unit) =
        {
            BoxWithConstraintsBody(true) { }
        }

    /**
     * The box is limited to 200 dp in height while spanning the full width, and its content is the
     * `true` variant.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val buttonLambda3: @Composable() (() -> Unit) =
        {
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                content = boxWithConstraintsLambda2,
            )
        }

    /**
     * The `Surface` takes `buttonLambda3` as its entire content.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val switchLambda4: @Composable() (() -> Unit) =
        {
            Surface(content = buttonLambda3)
        }
    /**
     * The same as `boxWithConstraintsLambda2`, but with the flag fixed to `false`.
     */
    internal val boxWithConstraintsLambda5: @Composable() (BoxWithConstraintsScope.() -> Unit) =
        {
            BoxWithConstraintsBody(false) { }
        }

    /**
     * Unlike `buttonLambda3`, the box fills all available space.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val buttonLambda6: @Composable() (() -> Unit) =
        {
            BoxWithConstraints(
                modifier = Modifier.fillMaxSize(),
                content = boxWithConstraintsLambda5,
            )
        }

    @Suppress("ktlint:standard:property-naming")
    internal val switchLambda7: @Composable() (() -> Unit) =
        {
            Surface(content = buttonLambda6)
        }
}
