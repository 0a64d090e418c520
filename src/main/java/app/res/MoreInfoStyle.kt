package app.res

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/**
 * The "more info" link under an item selector row: underlined text that a screen reader can focus
 * on its own.
 */
fun TextView.applyMoreInfoStyle() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    makeFocusableForAccessibility()
}

/**
 * Lets accessibility services focus the view on its own, even when it has no click listener.
 */
fun View.makeFocusableForAccessibility() {
    isFocusable = true
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
}
