package observers

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [scrollToTop] whenever the adapter's items change, are added or move.
 */
class ScrollToTopObserver(private val scrollToTop: () -> Unit) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() = scrollToTop()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollToTop()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = scrollToTop()
}
