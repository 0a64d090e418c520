/*
 * Maps menu categories to their row positions in a list of menu items, finds the category at the
 * top of the visible rows, and builds scrolling helpers. getTopCategoryId expects the positions
 * from getItemCategoryPositions, in the same order as the display menu's categories.
 */
package app.menu.helpers

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import kotlin.math.abs
import menu.adapter.MenuItem2
import menu.display.DisplayMenu

fun getItemCategoryPositions(itemsList: List<MenuItem2>): List<Int> {
    val categories = itemsList.filterIsInstance<MenuItem2.Category>()
    return categories.map { indexOfCategoryItem(itemsList, it.displayCategory.id) }
}

// helper function to get the index of the category amongst all categories
fun indexOfCategory(menu: DisplayMenu?, id: String): Int {
    val categories = menu?.categories ?: return 0
    val index = categories.indexOfFirst { it.id == id }
    // An unknown id or a missing menu falls back to the first category.
    return if (index != -1) index else 0
}

fun indexOfCategoryItem(itemsList: List<MenuItem2>, id: String): Int {
    // A showcase container row matches the id "highlights", and the first matching row wins.
    val index = itemsList.indexOfFirst {
        (it is MenuItem2.Category && it.displayCategory.id == id) ||
                (it is MenuItem2.DishShowcaseContainer && id == "highlights")
    }
    return if (index != -1) index else 0
}

fun getTopCategoryId(
    categoriesPositionsList: List<Int>,
    topVisiblePosition: Int,
    displayMenuItem: DisplayMenu?
): String {
    var index = 0
    // Keeps the last category that starts at or above the top visible row, so positions [0, 5, 12]
    // with top row 7 give index 1.
    for (positionIndex in categoriesPositionsList.indices) {
        val scrollToPosition = categoriesPositionsList[positionIndex]
        if (topVisiblePosition < scrollToPosition) {
            break
        }
        index = positionIndex
    }
    return displayMenuItem?.categories?.get(index)?.id ?: ""
}

fun createSmoothScroller(position: Int, context: Context, millisecondsPerInch: Float): LinearSmoothScroller {
    return object : LinearSmoothScroller(context) {
        /**
         * A preference of -1 snaps the target's start to the list's start.
         */
        override fun getVerticalSnapPreference() = -1
        override fun getHorizontalSnapPreference() = -1
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Gives milliseconds per pixel, so 100 ms per inch at 400 dpi gives 0.25.
            return millisecondsPerInch / displayMetrics.densityDpi
        }
    }.also { it.targetPosition = position }
}

// scrolls to 10 positions short of the target when it is more than 10 positions away
fun scrollIfFarAway(target: Int, current: Int, scrollTo: (Int) -> Unit) {
    // Nothing happens within 10 positions. Otherwise it moves to 10 short of target, so
    // target 50 and current 5 scroll to 40.
    if (abs(target - current) > 10) {
        if (target > current) {
            scrollTo(target - 10)
        } else {
            scrollTo(target + 10)
        }
    }
}
