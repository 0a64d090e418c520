/*
 * A drawable listener bound to a specific Android view.
 */
package image

import android.view.View

interface ViewTarget<out T : View> : DrawableListener {
    val view: T
}
