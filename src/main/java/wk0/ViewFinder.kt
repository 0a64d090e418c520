package wk0

import android.view.View

/**
 * Finds a view nested under [root] by the ids of the views on the way down, outermost first.
 */
object ViewFinder {

    fun find(root: View, vararg ids: Int): View =
        ids.fold(root) { parent, id -> parent.findViewById(id) }
}
