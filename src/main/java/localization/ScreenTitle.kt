package localization

import android.view.View
import androidx.core.view.ViewCompat

/**
 * The view that carries a screen's title for accessibility services, such as its toolbar.
 */
class ScreenTitleTarget(val view: View)

/**
 * Gives [target] the screen's [title] as its pane title and has accessibility services read it
 * out, so a screen reader announces the screen when it shows.
 */
fun announceScreenTitle(title: String, target: ScreenTitleTarget) {
    ViewCompat.setAccessibilityPaneTitle(target.view, title)
    target.view.announceForAccessibility(title)
}
