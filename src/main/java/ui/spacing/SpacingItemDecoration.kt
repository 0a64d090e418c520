/*
 * Gives grid items offsets so that outer edges get sideInset while each gap gets betweenInset from
 * both neighbours. getItemOffsets asks positionInfoResolver for the item's row and edge flags,
 * chooses each side from them, and then lets insetOverriderForViewType adjust the Rect. The
 * default resolver replays the layout from position 0 using the GridLayoutManager's span sizes and
 * calls hasRowBelow to look ahead for the bottom edge.
 */
package ui.spacing

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.Dimens
import app.crashreport.CrashLogger

/**
 * By default betweenInset is half of sideInset, so two neighbours together leave the same gap as
 * an outer edge.
 */
public class SpacingItemDecoration public constructor(
    resources: Resources,
    private val crashLogger: CrashLogger,
    private val sideInset: Int = resources.getDimensionPixelSize(Dimens.grid_16),
    private val betweenInset: Int = sideInset / 2,
    private val defaultSpanCount: Int = 1,
    private val positionInfoResolver: (
        recyclerView: RecyclerView,
        position: Int,
        defaultSpanCount: Int,
        eventLogger: CrashLogger
    ) -> ItemPositionInfo = Companion::getItemPositionInfo,
    private val insetOverriderForViewType: (
        viewType: Int,
        itemPositionInfo: ItemPositionInfo,
        insets: Rect
    ) -> Unit = { _, _, _ -> }
) : RecyclerView.ItemDecoration() {
    public override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // No adapter, or a view with no adapter position (-1), leaves outRect untouched.
        val adapter = parent.adapter ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == -1) {
            return
        }
        val viewType = adapter.getItemViewType(position)

        val positionInfo = positionInfoResolver(parent, position, defaultSpanCount, crashLogger)

        // Example with sideInset 32, betweenInset 16, two columns and four items of span 1:
        // position 0 gets top 32, left 32, right 16 and bottom 16; position 3 gets top 16, left
        // 16, right 32 and bottom 32.
        outRect.top = when (positionInfo.row) {
            0 -> sideInset
            else -> betweenInset
        }

        outRect.left = when {
            positionInfo.isLeftMost -> sideInset
            else -> betweenInset
        }

        outRect.bottom = when {
            positionInfo.hasRowBelow -> betweenInset
            else -> sideInset
        }

        outRect.right = when {
            positionInfo.isRightMost -> sideInset
            else -> betweenInset
        }

        // This runs last, so it may overwrite any side for a given view type; by default it does
        // nothing.
        insetOverriderForViewType(viewType, positionInfo, outRect)
    }

    public class ItemPositionInfo(
        public val row: Int,
        private val column: Int,
        public val isLeftMost: Boolean,
        public val isRightMost: Boolean,
        public val hasRowBelow: Boolean,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemPositionInfo) return false

            if (row != other.row) return false
            if (column != other.column) return false
            if (isLeftMost != other.isLeftMost) return false
            if (isRightMost != other.isRightMost) return false
            if (hasRowBelow != other.hasRowBelow) return false

            return true
        }

        override fun hashCode(): Int {
            var result = row.hashCode()
            result = 31 * result + column.hashCode()
            result = 31 * result + isLeftMost.hashCode()
            result = 31 * result + isRightMost.hashCode()
            result = 31 * result + hasRowBelow.hashCode()
            return result
        }

        override fun toString(): String {
            return "ItemPositionInfo(row=$row, column=$column, isLeftMost=$isLeftMost, isRightMost=$isRightMost, hasRowBelow=$hasRowBelow)"
        }

        public companion object {
            /**
             * With row -1 and all flags false, this gives betweenInset on the top, left and right,
             * and sideInset at the bottom.
             */
            @JvmStatic
            public val empty: ItemPositionInfo = ItemPositionInfo(
                -1,
                -1,
                false,
                false,
                false
            )
        }
    }

    public companion object {
        /**
         * Each call walks from position 0 up to the requested one, so its cost grows linearly with
         * the position.
         */
        public fun getItemPositionInfo(
            recyclerView: RecyclerView,
            position: Int,
            defaultSpanCount: Int,
            eventLogger: CrashLogger,
        ): ItemPositionInfo {
            // Any other layout manager, or none, fails here with IllegalStateException.
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                ?: throw IllegalStateException("Please use ${GridLayoutManager::class.simpleName}")

            val spanCount = layoutManager.spanCount

            val spanSize: (positionInOuterScope: Int) -> Int = {
                layoutManager.spanSizeLookup?.getSpanSize(it) ?: defaultSpanCount
            }

            val itemCount = recyclerView.adapter?.itemCount ?: 0

            var row = 0
            var column = 0

            for (currentPosition in 0 until itemCount) {
                val currentSpanSize = spanSize(currentPosition)

                // knowledge that a row ends after this position, is important to determine for positions that are leading to the row bottom
                // first position of line is also first position of row - therefore we know if the position is in first row also in this case
                val positionIsFirstOfRowAndFirstOfLine = currentSpanSize == spanCount
                val positionIsFirstOfLine = column == 0
                val positionEndsLine = column + currentSpanSize == spanCount

                // Example with spanCount 3 and span sizes 1, 1, 1, 3, 2: position 2 sits at column
                // 2 and ends row 0, since 2 + 1 = 3. Position 3 fills row 1 alone, so it is both
                // leftmost and rightmost. Position 4 starts row 2 but does not end it.
                val positionIsFirstOfRow = positionIsFirstOfRowAndFirstOfLine || positionIsFirstOfLine
                val positionEndsRow = positionIsFirstOfRowAndFirstOfLine || positionEndsLine

                val positionToCheck = position
                if (currentPosition == positionToCheck) {
                    return ItemPositionInfo(
                        row = row,
                        column = column,
                        isLeftMost = positionIsFirstOfRow,
                        isRightMost = positionEndsRow,
                        hasRowBelow = hasRowBelow(
                            positionToCheck,
                            itemCount,
                            column,
                            row,
                            spanCount,
                            spanSize,
                        )
                    )
                }

                // The row advances only when an item ends it; otherwise the next item starts after
                // this one's span.
                if (positionEndsRow) {
                    row++
                    column = 0
                } else {
                    column += currentSpanSize
                }
            }

            // Reached when the walk never meets position, as when position is at or past
            // itemCount. The problem is logged rather than thrown, so layout continues with the
            // empty info.
            eventLogger.logException(
                IllegalStateException(
                    "Failed to resolve ItemPositionInfo ${
                        mapOf(
                            "position" to position,
                            "itemCount" to itemCount,
                            "spanCount" to spanCount,
                            "defaultSpanCount" to defaultSpanCount,
                        )
                    }"
                )
            )
            return ItemPositionInfo.empty
        }

        // Walks the following items until the row changes or the items run out
        private fun hasRowBelow(
            position: Int,
            itemCount: Int,
            column: Int,
            row: Int,
            spanCount: Int,
            spanSize: (Int) -> Int
        ): Boolean {
            // The walk starts at the item itself: y carries the running column sum and x the row.
            var index = position
            var y = column
            var x = row

            while (index < itemCount && x == row) {
                y += spanSize(index)

                // A row closes when the sum exactly fills spanCount on any item but the last, or
                // when it overshoots. With spans 1, 1, 1, 3, 2 and spanCount 3, position 2 reaches
                // 3 and is not last, so the result is true. Position 4 sums to 2 and runs out of
                // items, so the result is false.
                val shouldResetRow =
                    y == spanCount && index != itemCount - 1 || y > spanCount

                if (shouldResetRow) {
                    x++
                    y = 0
                }
                index++
            }
            return x != row
        }
    }
}
