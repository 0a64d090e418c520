package viewutils

import android.view.View

/*
 * Each sets one side's padding and keeps the other three.
 */

fun View.setLeftPadding(left: Int) {
    setPadding(left, paddingTop, paddingRight, paddingBottom)
}

fun View.setTopPadding(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

fun View.setRightPadding(right: Int) {
    setPadding(paddingLeft, paddingTop, right, paddingBottom)
}

fun View.setBottomPadding(bottom: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottom)
}
