package app.view

import android.view.View

/**
 * True when the view is GONE; setting it switches between GONE and VISIBLE.
 */
var View.isHidden: Boolean
    get() = visibility == View.GONE
    set(value) {
        visibility = if (value) View.GONE else View.VISIBLE
    }
