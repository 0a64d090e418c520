/*
 * Lists favourites under a single title row. Once replaceFavourites has run, the backing list
 * holds the selection header at index 0 and the favourites after it. Stable ids are on, with 0
 * kept for the header and each favourite's stableId used for the rest. The header is a Compose
 * view bound with the checkbox callback, while favourite rows are inflated and bound by the
 * injected binder with their index among the favourites. Every replacement rebuilds the list and
 * redraws it in full.
 */
package menu.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.menu.basket2.FavouriteItemBinder
import app.menu.holder.FavouriteItemHolder
import app.menu.holder.FavouriteTitleViewHolder
import app.res.R
import menu.display.DisplayFavouriteItem
import menu.display.ItemSelectorState
import menu.display.VariationSelection
import com.renvalio.menu.ui.adapter.UnknownViewHolderException

class FavouritesAdapter(
    private val favouritesViewBinder: FavouriteItemBinder,
    private val itemClickListener: ((position: Int) -> Unit),
    private val checkboxSelectionClickListener: (() -> Unit),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Empty until replaceFavourites runs, so the adapter shows nothing before then.
     */
    private val items = ArrayList<ItemSelectorState>()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    /**
     * Position 0 is the header, so every later entry can be cast to a favourite.
     */
    override fun getItemId(position: Int): Long = when {
        position == 0 -> 0
        else -> (items[position] as DisplayFavouriteItem).stableId
    }

    // View types: 0 favourite item, 1 title
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is DisplayFavouriteItem -> 0
            is VariationSelection -> 1
        }

    /**
     * Adding the header first shifts favourite i to adapter position i + 1.
     */
    fun replaceFavourites(favouriteItems: List<DisplayFavouriteItem>) {
        items.clear()
        items.add(VariationSelection)
        items.addAll(favouriteItems)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FavouriteItemHolder -> {
                // position - 1 turns the adapter position back into the favourite's index, e.g.
                // adapter position 3 gives favourite index 2.
                favouritesViewBinder.bindFavouriteItem(
                    displayFavouriteItem = items[position] as DisplayFavouriteItem,
                    position = position - 1,
                    viewHolder = holder,
                    resources = holder.itemView.resources,
                    onSelectionChangedListener = itemClickListener
                )
            }
            is FavouriteTitleViewHolder -> {
                holder.bind(checkboxSelectionClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.item_favourite, parent, false) as View
                FavouriteItemHolder(view)
            }
            1 -> {
                // The title row is built in code as a ComposeView rather than inflated.
                val composeView = ComposeView(parent.context)
                FavouriteTitleViewHolder(composeView)
            }
            else -> throw UnknownViewHolderException
        }

    companion object
}
