/*
 * Shows the global refinement filters for search results, either as a Compose list or as a fixed
 * set of LinearLayout rows, depending on the dynamic refinement filters feature. Both paths send
 * user toggles to a GlobalFiltersViewModel scoped to the host activity, then redraw from the
 * LiveData that model emits instead of changing the UI directly. Injection in onAttach must run
 * before the lazy viewModel delegate first reads the factory. The binding exists only between
 * onCreateView and onDestroyView, and every binding!! in the class depends on that window.
 */
package com.renvalio.serp.otherfilters.ui

import a70.DynamicRefinementFiltersFeature
import a70.FsaFilterFeature
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import c70.FilterItem
import com.google.android.material.textview.MaterialTextView
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.transitionseverywhere.ChangeText
import com.transitionseverywhere.TransitionManager
import d70.FilterContent
import e70.GlobalFilter
import f70.FilterLayoutHelper
import f80.DynamicFilterClicked
import f80.FilterToggle
import i80.GlobalFiltersViewModel
import i80.GlobalFiltersViewModelFactory
import i80.Resource.ResultsState
import javax.inject.Inject
import nr.Feature
import oi.ThemeUtils
import pr.FeatureFlagManager
import w60.GlobalFiltersBinding

/**
 * Row selection lives in the view model, so a click sends a FilterToggle and the row changes only
 * when filterState emits again.
 */
class GlobalFiltersFragment : Fragment() {
    /**
     * Read lazily by the viewModels delegate, so it has to be injected before viewModel is first
     * touched.
     */
    @Inject
    lateinit var viewModelFactory: GlobalFiltersViewModelFactory

    @Inject
    lateinit var fsaFilterFeature: FsaFilterFeature

    @Inject
    lateinit var dynamicRefinementFiltersFeature: DynamicRefinementFiltersFeature

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    /**
     * Set to null in onDestroyView so the fragment does not keep views after they are torn down.
     */
    private var binding: GlobalFiltersBinding? = null

    // Shared with the hosting activity
    private val viewModel by viewModels<GlobalFiltersViewModel>(
        ownerProducer = { activity as FragmentActivity },
        factoryProducer = { viewModelFactory }
    )

    /**
     * Holds all ten legacy filter rows so visibility and click listeners can be applied in one
     * loop.
     */
    private lateinit var globalFiltersLayouts: List<LinearLayout>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as SearchResultsActivity).component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GlobalFiltersBinding.inflate(inflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            // The apply item is renamed to reset in onPrepareOptionsMenu. It sends a deselect
            // toggle for GlobalFilter.NONE, and the view model decides what that means.
            R.id.menu_apply_filters -> {
                viewModel.onFilterToggled(FilterToggle(false, GlobalFilter.NONE))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hides the base search menu group and shows the refine group. The apply item is turned into a
     * text-only reset action, because setIcon(0) removes its icon.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(R.id.menu_serp_group_base, false)
        menu.setGroupVisible(R.id.menu_serp_group_refine, true)

        menu.findItem(R.id.menu_apply_filters).let {
            it.setTitle(R.string.title_menu_reset)
            it.setIcon(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        globalFiltersLayouts = listOf(
            binding!!.includeRefineGlobalFilters.globalFilterCollection,
            binding!!.includeRefineGlobalFilters.globalFilterDelivery,
            binding!!.includeRefineGlobalFilters.globalFilterFreeDelivery,
            binding!!.includeRefineGlobalFilters.globalFilterFivePlusStars,
            binding!!.includeRefineGlobalFilters.globalFilterWithDiscounts,
            binding!!.includeRefineGlobalFilters.globalFilterOpenNow,
            binding!!.includeRefineGlobalFilters.globalFilterDeliveryMenuLog,
            binding!!.includeRefineGlobalFilters.globalFilterDeliveryRestaurant,
            binding!!.includeRefineGlobalFilters.globalFilterNewRestaurant,
            binding!!.includeRefineGlobalFilters.globalFilterGoodHygieneRestaurant
        )

        // Only one UI is shown at a time: the Compose screen when the feature is on, otherwise the
        // classic rows.
        if (dynamicRefinementFiltersFeature.isEnabled()) {
            binding!!.includeRefineGlobalFilters.filtersComposeScreen.visibility = View.VISIBLE
            globalFiltersLayouts.forEach { view -> view.visibility = View.GONE }
        } else {
            binding!!.includeRefineGlobalFilters.filtersComposeScreen.visibility = View.GONE
            globalFiltersLayouts.forEach { view -> view.visibility = View.VISIBLE }

            // Runs after the VISIBLE loop, because the loop would otherwise undo the GONE set on
            // the two delivery rows.
            hideDeliveryFilters()
            // Tags are set before observeViewModel, because updateSelectedFilters finds rows by
            // these tags.
            setLayoutTags()
            setLayoutClickListeners()
        }

        setupToolbar()
        observeViewModel()

        // Tapping the results-count text closes the screen just like the up button.
        binding!!.globalFiltersSelectedAmount.setOnClickListener(this::onBackClicked)
    }

    private fun hideDeliveryFilters() {
        if (!featureFlagManager.isEnabled(Feature.BRANDED_DELIVERY_BANNER)) {
            binding!!.includeRefineGlobalFilters.globalFilterDeliveryMenuLog.visibility = View.GONE
            binding!!.includeRefineGlobalFilters.globalFilterDeliveryRestaurant.visibility = View.GONE
        }
    }

    /**
     * Each tag ties a row to its GlobalFilter. onFilterClicked casts the tag back, and
     * setFiltersSelected looks rows up with findViewWithTag.
     */
    private fun setLayoutTags() {
        with(binding!!.includeRefineGlobalFilters) {
            globalFilterCollection.tag = GlobalFilter.COLLECTION
            globalFilterDelivery.tag = GlobalFilter.DELIVERY
            globalFilterFreeDelivery.tag = GlobalFilter.FREE_DELIVERY
            globalFilterFivePlusStars.tag = GlobalFilter.FIVE_STAR
            globalFilterWithDiscounts.tag = GlobalFilter.WITH_DISCOUNTS
            globalFilterOpenNow.tag = GlobalFilter.OPEN_NOW
            globalFilterDeliveryMenuLog.tag = GlobalFilter.DELIVERY_MENULOG
            globalFilterDeliveryRestaurant.tag = GlobalFilter.DELIVERY_RESTAURANT
            globalFilterNewRestaurant.tag = GlobalFilter.NEW_RESTAURANTS
            globalFilterGoodHygieneRestaurant.tag = GlobalFilter.GOOD_HYGIENE
        }
    }

    private fun setLayoutClickListeners() {
        globalFiltersLayouts.forEach { view ->
            view.setOnClickListener { onLayoutClicked(it) }
        }
    }

    /**
     * Uses the toolbar inside this fragment's view as the action bar. setHasOptionsMenu is called
     * only when a support action bar exists, and without it the menu callbacks above never fire.
     */
    private fun setupToolbar(): AppCompatActivity {
        return (activity as AppCompatActivity).apply {
            setSupportActionBar(view?.findViewById<Toolbar>(R.id.toolbar))
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
                this@GlobalFiltersFragment.setHasOptionsMenu(true)
                title = getString(R.string.refine_filter_global_filters_section_title)
            }
        }
    }

    private fun observeViewModel() {
        if (dynamicRefinementFiltersFeature.isEnabled()) {
            val filtersComposeScreen = binding!!.includeRefineGlobalFilters.filtersComposeScreen
            // The composable recomposes whenever globalFiltersState emits. It draws nothing until
            // the filters are present, the results are SUCCESS and the restaurants list is
            // non-null.
            filtersComposeScreen.setContent {
                val globalFiltersState by viewModel.globalFiltersState.observeAsState()
                val filters = globalFiltersState?.filterState?.config?.section?.items
                val results = globalFiltersState?.results
                val restaurants = results?.payload?.restaurants

                if (filters != null && results?.resultsState == ResultsState.SUCCESS && restaurants != null) {
                    FilterContent(
                        filterItems(filters, restaurants),
                        { filterId ->
                            viewModel.onFilterToggled(DynamicFilterClicked(filterId))
                        }
                    )
                }
            }
        } else {
            // In the legacy path a null state or null filter set leaves the rows as they are,
            // because updateSelectedFilters ignores null.
            viewModel.filterState.observe(viewLifecycleOwner) { state ->
                updateSelectedFilters(state?.filters)
            }
        }

        // Both paths update the count from this LiveData. payload!! assumes that a SUCCESS state
        // always carries a payload.
        viewModel.resultsState.observe(viewLifecycleOwner) { resultsState ->
            if (resultsState != null && resultsState.resultsState == ResultsState.SUCCESS) {
                updateResultsCount(resultsState.payload!!.restaurants)
                // In the Compose path the good-hygiene item is removed in filterItems instead, so
                // this row update is skipped there.
                if (fsaFilterFeature.isEnabled() && !dynamicRefinementFiltersFeature.isEnabled()) {
                    updateGoodHygieneVisibility(resultsState.payload!!.restaurants)
                }
            }
        }
    }

    /**
     * Items are matched by comparing FilterItem.id with the GlobalFilter enum name. For example,
     * with FSA on, the helper returning GONE and the branded flag off, GOOD_HYGIENE,
     * DELIVERY_RESTAURANT and DELIVERY_MENULOG are all dropped.
     */
    private fun filterItems(allItems: List<FilterItem>, restaurants: List<DisplayRestaurant>): List<FilterItem> {
        // The five-star helper's visibility result also decides whether the good-hygiene filter
        // shows, so anything other than VISIBLE hides it.
        val hideGoodHygieneFilter: Boolean = FilterLayoutHelper.showFiveStarLayout(restaurants) != View.VISIBLE
        var filteredList: List<FilterItem> = allItems

        if (!fsaFilterFeature.isEnabled() || hideGoodHygieneFilter) {
            filteredList = filteredList.filter { feature ->
                feature.id != GlobalFilter.GOOD_HYGIENE.name
            }
        }

        if (!featureFlagManager.isEnabled(Feature.BRANDED_DELIVERY_BANNER)) {
            filteredList = filteredList.filter { feature ->
                feature.id != GlobalFilter.DELIVERY_RESTAURANT.name && feature.id != GlobalFilter.DELIVERY_MENULOG.name
            }
        }

        return filteredList
    }

    private fun updateGoodHygieneVisibility(restaurants: List<DisplayRestaurant>) {
        // Writes the helper's visibility constant straight onto the row, so the row follows the
        // same rule filterItems uses.
        binding!!.includeRefineGlobalFilters.globalFilterGoodHygieneRestaurant.visibility =
            FilterLayoutHelper.showFiveStarLayout(restaurants)
    }

    private fun updateResultsCount(restaurants: List<DisplayRestaurant>) {
        // Fades the old count text out and the new one in, scoped to the count container.
        TransitionManager.beginDelayedTransition(
            binding!!.globalFiltersSelectedCount,
            ChangeText()
                .setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN)
                .addTarget(binding!!.globalFiltersSelectedAmount)
        )

        // The size serves both as the plural selector and as the format argument, so 1 restaurant
        // picks the singular form with "1".
        binding!!.globalFiltersSelectedAmount.text = resources.getQuantityString(
            R.plurals.refine_screen_view_restaurants_button_title,
            restaurants.size,
            restaurants.size
        )
    }

    /**
     * Every non-NONE value that is not selected gets cleared. For example, a selection of
     * {OPEN_NOW} clears the other nine rows and then marks OPEN_NOW.
     */
    private fun updateSelectedFilters(selectedFilters: Set<GlobalFilter>?) {
        selectedFilters?.apply {
            val unselectedFilters = GlobalFilter.values().toSet().minus(selectedFilters).minus(GlobalFilter.NONE)
            setFiltersSelected(unselectedFilters, false)
            setFiltersSelected(selectedFilters, true)
        }
    }

    /**
     * Every GlobalFilter passed in must have a row tagged with it, because a missing row makes the
     * non-null cast throw. updateSelectedFilters passes every value except NONE.
     */
    private fun setFiltersSelected(filters: Set<GlobalFilter>, isSelected: Boolean) =
        filters
            .asSequence()
            .map { filter -> view?.findViewWithTag<LinearLayout>(filter) as LinearLayout }
            .forEach { updateFilterLayout(it, isSelected) }

    /**
     * Assumes each row holds the check icon at child 0 and a MaterialTextView at child 1.
     * Selection shows the icon and switches to the strong body text style.
     */
    private fun updateFilterLayout(filter: LinearLayout, isSelected: Boolean) {
        val filterImageView = filter.getChildAt(0)
        val filterTextView = filter.getChildAt(1) as MaterialTextView

        filterImageView.visibility = if (isSelected) View.VISIBLE else View.GONE

        if (isSelected) {
            TextViewCompat.setTextAppearance(
                filterTextView,
                ThemeUtils.resolveAttribute(filterTextView.context, com.privomex.style.R.attr.jetBodyStrongS)
            )
        } else {
            TextViewCompat.setTextAppearance(
                filterTextView,
                ThemeUtils.resolveAttribute(filterTextView.context, com.privomex.style.R.attr.jetBodyS)
            )
        }
    }

    private fun onLayoutClicked(view: View) {
        // The current selection is read from the icon's visibility, so a hidden icon sends a
        // request to select. The row itself changes only after filterState emits.
        val filterIcon = (view as ViewGroup).getChildAt(0)
        onFilterClicked(view, filterIcon.visibility != View.VISIBLE)
    }

    private fun onFilterClicked(view: View, isSelected: Boolean) {
        // The row's tag must be a GlobalFilter, which setLayoutTags guarantees for the legacy
        // rows.
        viewModel.onFilterToggled(FilterToggle(isSelected, view.tag as GlobalFilter))
    }

    /**
     * The view parameter is unused. It is there only so the method fits the click-listener
     * reference used in onViewCreated.
     */
    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    companion object {
        /**
         * Takes no arguments, so every instance relies on injection and the shared view model for
         * its state.
         */
        fun create() = GlobalFiltersFragment()
    }
}
