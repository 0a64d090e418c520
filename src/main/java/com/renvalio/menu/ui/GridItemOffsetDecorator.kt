/*
 * Sets spacing only for grid items of view type 3; the rect is left untouched for every other
 * type.
 */
package com.renvalio.menu.ui

import android.graphics.Rect
import dimens.R
import ui.spacing.SpacingItemDecoration.ItemPositionInfo

private class GridItemOffsetDecorator(private val fragment: MenuLandingPageFragment) : (Int, ItemPositionInfo, Rect) -> Unit {

    override fun invoke(type: Int, info: ItemPositionInfo, rect: Rect) {
        val offsetPx = fragment.resources.getDimensionPixelOffset(R.dimen.grid_16)
        // Inner edges get half the base offset, so two neighbouring items add up to one full gap;
        // for example, a 32px base gives 16px per inner side.
        val endOffsetPx = offsetPx / 2
        if (type == 3) {
            when {
                info.isLeftMost -> rect.left = offsetPx
                info.isRightMost -> rect.right = offsetPx
                else -> {
                    rect.left = endOffsetPx
                    rect.right = endOffsetPx
                }
            }

            if (!info.hasRowBelow) {
                rect.bottom = offsetPx
            }

            // The top always gets the full offset, whatever the row.
            rect.top = offsetPx
        }
    }
}
