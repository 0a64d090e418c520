package app.ui.common

import android.view.View
import android.view.ViewGroup

/**
 * Supplies row views by position and reports which positions are headers.
 */
interface RowViewFactory {
    /**
     * @return whether built view for position is a header.
     */
    fun isHeaderAt(position: Int): Boolean

    /**
     * @return a row view for position.
     */
    fun createView(position: Int, parent: ViewGroup): View
}
