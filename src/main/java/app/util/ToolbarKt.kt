/*
 * Finds an ImageButton among the toolbar's direct children; fold keeps the last one when several
 * exist, and returns null when there are none.
 */
package app.util

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar

internal fun Toolbar.findImageButton() =
    (0 until childCount).fold<Int, ImageButton?>(null) { buttonOrNull, index ->
        getChildAt(index).let { view ->
            if (view is ImageButton) view else buttonOrNull
        }
    }
