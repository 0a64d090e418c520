package app.resource

import android.view.View

/** Keeps the view out of what accessibility services read. */
fun View.disableAccessibility() {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
}
