/*
 * Wraps a loading placeholder row whose only behavior is starting the shimmer found under
 * IdRes.shimmerLayout.
 */
package app.menu.holder2

import android.view.View

import app.res.IdRes

import com.renvalio.widgets.ShimmerLayout

data class PlaceHolderViewHolder(
    private val view:View
): ViewHolderBase(view) {
    private val shimmerLayout = view.findViewById<ShimmerLayout>(IdRes.shimmerLayout)
    fun startShimmer() = shimmerLayout.startShimmer()
}
