/*
 * Shows each DisplayFilter as a padded TextView chip in a RecyclerView. setCuisines swaps in the
 * whole list. Binding picks the label and the selected look from the filter's selection state. It
 * wires a click that sends a FilterSelectionToggledEvent with the filter's id to the
 * SerpViewModel, and leaves the change itself to the view model.
 */
package cuisinefilters

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.events2.FilterSelectionToggledEvent
import app.featureflags.FeatureFlagManager
import app.media.image.ImageLoader
import filter.display.DisplayFilter
import filter.display.Filter
import refinefeatures.DynamicRefinementFiltersFeature
import refinefeatures.FsaFilterFeature
import serp.viewmodel.SerpViewModel

/**
 * The refine screen's cuisines as chips: a chosen one shows selected, an unchosen one how many
 * restaurants it keeps; a click chooses or unchooses it in the view model.
 */
class ValnoVioListAdapter(
    private val viewModel: SerpViewModel,
    private val resources: Resources,
    lifecycleOwner: LifecycleOwner,
    isToolbarMissing: Boolean,
    imageLoader: ImageLoader,
    fsaFilterFeature: FsaFilterFeature,
    featureFlagManager: FeatureFlagManager,
    dynamicRefinementFiltersFeature: DynamicRefinementFiltersFeature,
) : RecyclerView.Adapter<ValnoVioListAdapter.CuisineViewHolder>() {

    private var cuisines: List<DisplayFilter> = emptyList()

    fun setCuisines(cuisines: List<DisplayFilter>) {
        this.cuisines = cuisines
        // notifyDataSetChanged rebinds every row, since no diff is made between the old and new
        // lists.
        notifyDataSetChanged()
    }

    override fun getItemCount() = cuisines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CuisineViewHolder {
        // 12 dp in pixels, truncated: density 2.75 gives 33, density 1.5 gives 18.
        val padding = (12 * resources.displayMetrics.density).toInt()
        // No layout params of its own: the flexbox layout manager gives its own.
        val chip = TextView(parent.context).apply { setPadding(padding, padding, padding, padding) }
        return CuisineViewHolder(chip)
    }

    override fun onBindViewHolder(holder: CuisineViewHolder, position: Int) {
        val cuisine = cuisines[position]
        val selection = cuisine.isSelected
        // An unselected filter named Thai with count 14 reads "Thai (14)". A null count shows the
        // name alone, and a selected filter never shows its count.
        holder.chip.text = when (selection) {
            is Filter.SelectionState.Unselected -> selection.filterCount?.let { "${cuisine.displayName} ($it)" } ?: cuisine.displayName
            Filter.SelectionState.Selected -> cuisine.displayName
        }
        holder.chip.isSelected = selection == Filter.SelectionState.Selected
        // The listener captures this row's cuisine, so rebinding a recycled chip replaces it with
        // the new row's id.
        holder.chip.setOnClickListener { viewModel.dispatch(FilterSelectionToggledEvent(cuisine.id)) }
    }

    class CuisineViewHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)
}
