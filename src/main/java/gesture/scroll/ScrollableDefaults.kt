/*
 * Supplies default fling behavior, a default overscroll effect and the rule that decides whether
 * scroll direction is reversed.
 */
package gesture.scroll

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.LayoutDirection
import x0.j0_2
import gesture.scroll.f_2
import gesture.scroll.i_2
import gesture.scroll.q

object ScrollableDefaults {

    fun defaultFlingBehavior(): f_2 = f_2.a()

    @Composable
    fun flingBehavior(): q {
        val flingSpec = v0.z_2.b()
        // Keyed on flingSpec, so a new i_2 is built only when that value changes across
        // recompositions.
        return remember(flingSpec) { i_2(flingSpec) }
    }

    @Composable
    fun overscrollEffect(): j0_2 = x0.b_2.b()

    fun shouldReverseDirection(
        layoutDirection: LayoutDirection,
        orientation: Orientation,
        reverseScrolling: Boolean
    ): Boolean {
        // Reverses by default. For example, reverseScrolling false in a left-to-right vertical
        // layout returns true, while the same setting in a right-to-left horizontal layout returns
        // false.
        val reverse = !reverseScrolling
        // Horizontal scrolling in a right-to-left layout runs the other way.
        return if (layoutDirection == LayoutDirection.Rtl && orientation != Orientation.Vertical) {
            !reverse
        } else reverse
    }
}
