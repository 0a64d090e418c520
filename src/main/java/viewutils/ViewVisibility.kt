/*
 * Makes a view visible or gone; a gone view takes no layout space.
 */
package viewutils

import android.view.View

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}
