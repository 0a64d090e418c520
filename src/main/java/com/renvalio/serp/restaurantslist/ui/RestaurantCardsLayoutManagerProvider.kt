/*
 * Builds the grid layout managers for a restaurant list: one for real restaurant cards and one for
 * loading placeholders. After each layout pass, the card manager sends the SerpViewModel an
 * impression, holding the restaurant id and adapter position, for each visible DisplayRestaurant.
 * Its span lookup calls back into the same manager to check whether the attached adapter holds
 * cards before it picks full-row or single-column cells. The placeholder manager stops the grid
 * from scrolling vertically.
 */
package com.renvalio.serp.restaurantslist.ui

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.restaurantslist.ui.adapter.RestaurantCardAdapter as RestaurantCardsAdapter
import serpevents.RestaurantImpression
import serp.viewmodel.SerpViewModel

object RestaurantCardsLayoutManagerProvider {

    fun createRestaurantCardsGridLayoutManager(
        context: Context?,
        spanCount: Int,
        recyclerView: RecyclerView,
        serpViewModel: SerpViewModel
    ): GridLayoutManager {
        val cardsLayoutManager = RestaurantCardsGridLayoutManager(
            context = context,
            spanCount = spanCount,
            recyclerView = recyclerView,
            serpViewModel = serpViewModel
        )
        // The span lookup is attached after the manager is built because it needs that manager to
        // call isCardAdapter. Both read the same RecyclerView, so they see whichever adapter is
        // attached at the time.
        return cardsLayoutManager.apply { setSpanSizeLookup(CardSpanSizeLookup(recyclerView, cardsLayoutManager, spanCount)) }
    }

    fun createRestaurantPlaceholdersGridLayoutManager(
        context: Context,
        spanCount: Int
    ): GridLayoutManager {
        return RestaurantPlaceholdersGridLayoutManager(context, spanCount)
    }

    private class RestaurantCardsGridLayoutManager(
        context: Context?,
        spanCount: Int,
        private val recyclerView: RecyclerView,
        private val serpViewModel: SerpViewModel
    ) : GridLayoutManager(context, spanCount) {

        override fun onLayoutChildren(
            recycler: RecyclerView.Recycler?,
            state: RecyclerView.State
        ) {
            // The base layout runs first so that the visible-position queries below reflect the
            // layout just done. Because this runs on every layout pass, a restaurant that stays on
            // screen is reported again on each pass.
            super.onLayoutChildren(recycler, state)
            // Report every visible restaurant together with its position
            for (i in findFirstVisibleItemPosition()..findLastVisibleItemPosition()) {
                val adapter = recyclerView.adapter
                // When nothing is visible, both bounds are -1 (NO_POSITION), so the single
                // iteration is skipped by the i >= 0 check. The itemCount check skips positions
                // past the adapter's end.
                if (adapter != null && adapter.itemCount > i && i >= 0) {
                    (adapter as RestaurantCardsAdapter).listItemAt(i).withItem {
                        // Only DisplayRestaurant items produce an impression; any other visible
                        // list item is passed over.
                        if (it is DisplayRestaurant) {
                            serpViewModel.onRestaurantImpression(
                                RestaurantImpression(
                                    id = it.id,
                                    index = i
                                )
                            )
                        }
                    }
                }
            }
        }

        // View type 2 in the first position marks the placeholder list
        fun isCardAdapter(adapter: RestaurantCardsAdapter): Boolean {
            // An empty adapter counts as not holding cards.
            return adapter.itemCount > 0 && adapter.getItemViewType(0) != 2
        }
    }

    private class RestaurantPlaceholdersGridLayoutManager(
        context: Context,
        spanCount: Int
    ) : GridLayoutManager(context, spanCount) {

        /**
         * The placeholder grid returns false here whatever its item count, so it does not scroll
         * vertically.
         */
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    private class CardSpanSizeLookup(
        private val recyclerView: RecyclerView,
        private val cardsLayoutManager: RestaurantCardsGridLayoutManager,
        private val spanCount: Int
    ) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            val adapter = recyclerView.adapter
            // The adapter is read on each call, so swapping between the card and placeholder
            // adapters changes span sizes on the next layout without a new lookup.
            return if (adapter is RestaurantCardsAdapter && cardsLayoutManager.isCardAdapter(
                    adapter
                )
            ) {
                try {
                    // With spanCount 3, an item of view type 1, 3 or 4 fills all 3 columns as its
                    // own row. Any other type takes one column, so three of those share a row. If
                    // viewItemAt throws, the item gets 1.
                    when (adapter.viewItemAt(position).viewType) {
                        1 -> spanCount
                        3 -> spanCount
                        4 -> spanCount
                        else -> 1
                    }
                } catch (e: Exception) {
                    // Ignore and default to 1
                    1
                }
            } else {
                // placeholder adapter
                1
            }
        }
    }
}
