/*
 * Builds two ConstraintSet states for a ContentLocation's expandable view: a collapsed card
 * hanging below the anchor view, and a view filling its parent at the scroll view's height. Each
 * function clones an existing layout, then rewrites the expandable view's height, vertical
 * constraints, margins and alpha, and shows or hides the anchor and both siblings together. The
 * sets are only returned; the caller must apply one to switch state.
 */
package serp.content

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import app.resource.R
import contentlocation.ContentLocation

internal object ContentLocationConstraintFactory {

    /**
     * Collapsed state: a fixed grid_232 height with the top pinned below the anchor and no bottom
     * constraint. The view is fully transparent while the anchor and siblings stay visible.
     */
    internal fun applyPlainConstraints(contentLocation: ContentLocation): ConstraintSet {
        return ConstraintSet().apply {
            // This clones contentLayout, whereas the scroll state clones root, so the two sets
            // start from different layouts.
            clone(contentLocation.contentLayout)
            constrainHeight(
                contentLocation.expandableView.id,
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_232),
            )
            connect(
                contentLocation.expandableView.id,
                ConstraintSet.TOP,
                contentLocation.anchorView.id,
                ConstraintSet.BOTTOM,
            )
            clear(contentLocation.expandableView.id, ConstraintSet.BOTTOM)
            val marginTopAndBottom =
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_8)
            val marginStartAndEnd =
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_16)
            setMargin(contentLocation.expandableView.id, ConstraintSet.TOP, marginTopAndBottom)
            setMargin(contentLocation.expandableView.id, ConstraintSet.BOTTOM, marginTopAndBottom)
            setMargin(contentLocation.expandableView.id, ConstraintSet.START, marginStartAndEnd)
            setMargin(contentLocation.expandableView.id, ConstraintSet.END, marginStartAndEnd)
            setAlpha(contentLocation.expandableView.id, 0.0f)

            setVisibility(contentLocation.anchorView.id, View.VISIBLE)
            setVisibility(contentLocation.firstSiblingView.id, View.VISIBLE)
            setVisibility(contentLocation.secondSiblingView.id, View.VISIBLE)
        }
    }


    /**
     * Expanded state: the view is pinned to the parent's top and bottom with zero margins and
     * becomes opaque. The anchor and siblings are set to GONE, so they leave the layout.
     */
    internal fun applyScrollConstraints(
        contentLocation: ContentLocation,
        scrollView: NestedScrollView,
    ): ConstraintSet {
        return ConstraintSet().apply {
            clone(contentLocation.root)
            // scrollView.height is 0 until the scroll view has been laid out, and that would give
            // the view no height.
            constrainHeight(contentLocation.expandableView.id, scrollView.height)
            connect(
                contentLocation.expandableView.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
            )
            connect(
                contentLocation.expandableView.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
            )
            setMargin(contentLocation.expandableView.id, ConstraintSet.TOP, 0)
            setMargin(contentLocation.expandableView.id, ConstraintSet.BOTTOM, 0)
            setMargin(contentLocation.expandableView.id, ConstraintSet.START, 0)
            setMargin(contentLocation.expandableView.id, ConstraintSet.END, 0)
            setAlpha(contentLocation.expandableView.id, 1.0f)

            setVisibility(contentLocation.anchorView.id, View.GONE)
            setVisibility(contentLocation.firstSiblingView.id, View.GONE)
            setVisibility(contentLocation.secondSiblingView.id, View.GONE)
        }
    }
}
