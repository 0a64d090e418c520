package app.res

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Marks the view as a heading, so accessibility services can move from heading to heading.
 */
fun setAccessibilityHeading(view: View) {
    ViewCompat.setAccessibilityHeading(view, true)
}
