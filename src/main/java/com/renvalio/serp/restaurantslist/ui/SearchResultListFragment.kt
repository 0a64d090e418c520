/*
 * Shows restaurant search results in a grid RecyclerView inside a swipe-to-refresh layout, driven
 * by the view state of a SerpViewModel shared with the host activity. Each SearchViewState goes
 * through handleViewState, which picks, by resource status, between result cards, a placeholder
 * loading grid, the refresh spinner, an empty state or the error layout. Every status except
 * REFRESHING stores a refinement visibility and invalidates the options menu, so
 * onPrepareOptionsMenu can then show or hide the sort, refine and filter-by-name items. Card
 * clicks, sort choices, pull-to-refresh, banner taps and the call-to-action go back to the view
 * model as events. Dependencies are injected in onAttach and must be set before the lazy adapter
 * is first read in onViewCreated.
 */
package com.renvalio.serp.restaurantslist.ui

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cardparts.CardBadgeProvider
import cardparts.CardLabelProvider
import cardparts.LorvoTixBannerCallbacks
import cards.RestaurantCardItemDecoration
import com.renvalio.serp.restaurantslist.ui.RestaurantClickListener
import carousel.RestaurantCarouselFeature
import app.lorvotix.LorvoTixChecker as LorvoTixFeatureHelper
import colors.ColorParser
import com.renvalio.serp.R
import com.renvalio.serp.ixvarel.ui.RefineFragment
import com.renvalio.serp.databinding.FragmentSearchResultListBinding
import observers.ScrollToTopObserver
import com.renvalio.serp.restaurantslist.ui.adapter.RestaurantCardAdapter
import com.renvalio.serp.restaurantslist.ui.adapter.RestaurantListMetadata
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.ui.MenuChangerCallback
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.utilities.ui.viewBinding
import com.squareup.picasso.Picasso
import cylerex.CyleRexFeatureHandler
import eta.EtaOnCardsFeature
import app.events2.CheekyTuesdayBannerDisplayed
import app.events2.FilterSelectionToggledEvent
import app.events2.TimerKind as PerformanceTimer
import app.events2.SearchQuerySource as QuerySource
import app.events2.ListRefreshed as RefreshRequested
import app.events2.RestaurantChosenEvent
import app.events2.CyleRexQueryUpdated as SearchQueryChanged
import app.events2.SortingType as SortOption
import app.events2.SortingChangedEvent as SortOptionSelected
import app.events2.StopRenderingPerformanceTimer as StopTimer
import filter.display.Filter
import filters.FilterOption
import fp.core.none
import app.format.DistanceFormatter
import app.format.PriceFormatter as MoneyFormatter
import app.media.image.ImageLoader
import app.imagedata.ImageDataSource as ImageProvider
import javax.inject.Inject
import refine.FilterType
import restaurant.RestaurantFeature
import results.FilterState
import results.Resource
import results.SearchResults
import serp.viewmodel.SerpViewModel
import viewmodel.ViewModelFactory
import results.SearchViewState
import pieview.themeColor
import tracking.EventTracker
import com.privomex.style.R as StyleR
import com.renvalio.app.design.R as DesignR

/**
 * The fragment is its own refresh listener; onViewCreated registers it on the SwipeRefreshLayout,
 * so a pull gesture ends in onRefresh.
 */
class SearchResultListFragment : Fragment(R.layout.fragment_search_result_list), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read by the viewModels delegate only when searchViewModel is first accessed, which happens
     * after onAttach has injected it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var pageTracker: EventTracker

    @Inject
    lateinit var etaOnCardsFeature: EtaOnCardsFeature

    @Inject
    lateinit var restaurantFeature: RestaurantFeature

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var distanceFormatter: DistanceFormatter

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var colorParser: ColorParser

    @Inject
    lateinit var lorvoTixFeatureHelper: LorvoTixFeatureHelper

    @Inject
    lateinit var cyleRexFeatureHandler: CyleRexFeatureHandler

    @Inject
    lateinit var restaurantCarouselFeature: RestaurantCarouselFeature

    private val binding: FragmentSearchResultListBinding by viewBinding(FragmentSearchResultListBinding::bind)

    /**
     * Each sort title is resolved through getString on first use, so it needs an attached context;
     * getSortTitle maps each SortOption to one of these.
     */
    private val bestMatchSortTitle: String by lazy { getString(R.string.title_menu_sort_best_match) }
    private val deliverySortTitle: String by lazy { getString(R.string.title_menu_sort_delivery_fee) }
    private val distanceSortTitle: String by lazy { getString(R.string.title_menu_sort_distance) }
    private val minOrderSortTitle: String by lazy { getString(R.string.title_menu_sort_minimum_order) }
    private val ratingSortTitle: String by lazy { getString(R.string.title_menu_sort_rating) }

    /**
     * Labels for the error layout; noResultsCyleRexLabel and viewAllResultsLabel are format
     * strings filled in with String.format further down.
     */
    private val noResultsCyleRexLabel by lazy { getString(R.string.no_results_for_dish_search_label) }
    private val viewAllResultsLabel by lazy { getString(R.string.view_all_results_label) }
    private val allergenNotSupportedLabel by lazy { getString(R.string.allergen_search_not_supported_label) }
    private val allergenSuggestionLabel by lazy { getString(R.string.allergen_search_suggestion_label) }
    private val networkErrorCyleRexLabel by lazy { getString(R.string.network_error_for_dish_search_label) }
    private val networkErrorSuggestionLabel by lazy { getString(R.string.network_error_suggestion_label) }

    /**
     * The owner is the host activity, so this view model is shared with the activity and outlives
     * this fragment's view; a recreated view observes the same state.
     */
    private val searchViewModel: SerpViewModel by viewModels(
        ownerProducer = { activity as FragmentActivity },
        factoryProducer = { viewModelFactory },
    )

    /**
     * Read from resources, so the column count can differ by configuration; the item decoration
     * and both grid layout managers use the same value.
     */
    private val columnCount: Int by lazy { requireContext().resources.getInteger(R.integer.restaurant_list_column_count) }
    /**
     * Starts hidden so the menu shows no refine or sort items until a SUCCESS state stores the
     * value from its data.
     */
    private var refinementVisibility = SearchResults.RefinementVisibility.HIDE_ALL_REFINEMENT

    /**
     * When the observer fires, the list jumps back to the first item and the decoration is updated
     * with the adapter's current contents, keeping card spacing in step with the new items.
     */
    private val adapterDataObserver = ScrollToTopObserver {
        binding.recyclerSerp.scrollToPosition(0)
        itemDecoration.update(restaurantAdapter)
    }

    /**
     * Built once per fragment instance and added to the recycler in configureRecyclerView.
     */
    private val itemDecoration by lazy {
        RestaurantCardItemDecoration(
            columnCount,
            resources.getDimension(R.dimen.restaurant_card_horizontal_padding).toInt(),
        )
    }

    /**
     * Created on first access in initRecyclerView. It takes its inflater from
     * binding.recyclerSerp, so it cannot be built before the view exists. Being lazy, the same
     * adapter instance is reattached to the recycler of each new view.
     */
    private val restaurantAdapter by lazy {
        RestaurantCardAdapter(
            picasso,
            moneyFormatter,
            distanceFormatter,
            CardLabelProvider(etaOnCardsFeature, colorParser),
            CardBadgeProvider(),
            LorvoTixBannerCallbacks(
                { onLorvoTixBannerDisplayed() },
                { onLorvoTixBannerClicked() },
            ),
            LayoutInflater.from(binding.recyclerSerp.context),
            object : RestaurantClickListener {
                // A click becomes a RestaurantChosenEvent that carries the card's position; the
                // remaining arguments are always the same fixed values here.
                override fun onRestaurantClicked(position: Int, restaurant: DisplayRestaurant) {
                    searchViewModel.onEvent(RestaurantChosenEvent(position, restaurant, false, none(), false))
                }
            },
            imageLoader,
            imageProvider,
            searchViewModel,
            lorvoTixFeatureHelper,
            cyleRexFeatureHandler,
        )
    }

    /**
     * Injecting here fills the lateinit fields before onViewCreated reads them. The cast means
     * this fragment only works inside a SearchResultsActivity and throws a ClassCastException in
     * any other host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as SearchResultsActivity).component().inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.setGroupVisible(R.id.menu_serp_group_base, true)
        menu.setGroupVisible(R.id.menu_serp_group_refine, false) // FORCE off refinement only options
        (activity as MenuChangerCallback).updateMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        // The recycler lets go of the adapter. The binding was already dropped with the view's
        // lifecycle, and reading it here would bind this view again for the next one.
        FragmentSearchResultListBinding.bind(requireView()).recyclerSerp.adapter = null
        super.onDestroyView()
        restaurantAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    /**
     * When the item maps to a sort option, the view model gets the event, the subtitle changes at
     * once and true is returned. For example, the distance item becomes NEAREST and the subtitle
     * becomes distanceSortTitle. Items that do not map fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        item
            .toSortOption()
            ?.also { sortOption ->
                searchViewModel.onEvent(SortOptionSelected(sortOption))
                updateSortTitle(sortOption)
            }
            ?.let { true }
            ?: super.onOptionsItemSelected(item)

    private fun MenuItem.toSortOption(): SortOption? =
        when (this.itemId) {
            R.id.menu_sort_submenu_best_match -> SortOption.BEST_MATCH
            R.id.menu_sort_submenu_distance -> SortOption.NEAREST
            R.id.menu_sort_submenu_rating -> SortOption.RATING
            R.id.menu_sort_submenu_min_order -> SortOption.MIN_ORDER
            R.id.menu_sort_submenu_delivery_fee -> SortOption.DELIVERY_FEE
            else -> null
        }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Nothing is changed unless the menu holds the distance sort item. Inside this block
        // menu_refine, menu_sort and the distance item are read without a null check, so they must
        // exist together; menu_filter_by_name is optional.
        if (menu.findItem(R.id.menu_sort_submenu_distance) != null) {
            when (refinementVisibility) {
                SearchResults.RefinementVisibility.HIDE_ALL_REFINEMENT -> {
                    menu.findItem(R.id.menu_refine).isVisible = false
                    menu.findItem(R.id.menu_sort).isVisible = false
                    menu.findItem(R.id.menu_filter_by_name)?.isVisible = false
                }
                SearchResults.RefinementVisibility.SHOW_ALL_BUT_SORT_BY_DISTANCE -> {
                    (activity as MenuChangerCallback).updateMenu(menu)
                    menu.findItem(R.id.menu_sort).isVisible = true
                    menu.findItem(R.id.menu_sort_submenu_distance).isVisible = false
                    menu.findItem(R.id.menu_filter_by_name)?.isVisible =
                        cyleRexFeatureHandler.isFilterByNameVisible(this.isSearchResultsHostActive())
                }
                SearchResults.RefinementVisibility.SHOW_ALL_REFINEMENT -> {
                    (activity as MenuChangerCallback).updateMenu(menu)
                    menu.findItem(R.id.menu_sort).isVisible = true
                    menu.findItem(R.id.menu_sort_submenu_distance).isVisible = true
                    menu.findItem(R.id.menu_filter_by_name)?.isVisible =
                        cyleRexFeatureHandler.isFilterByNameVisible(this.isSearchResultsHostActive())
                }
            }
        }
    }

    /**
     * The view model's answer to this event arrives through handleViewState, where REFRESHING
     * shows the spinner and SUCCESS or ERROR stops it.
     */
    override fun onRefresh() {
        searchViewModel.onEvent(RefreshRequested)
    }

    companion object {
        fun create() = SearchResultListFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler and its adapter are set up before observeViewModel, because handleViewState
        // casts binding.recyclerSerp.adapter and expects it to be there.
        initRecyclerView()

        binding.viewAllButton.setOnClickListener { onBackClicked() }

        observeViewModel()

        binding.swipeRefresh.apply {
            // themeColor gives a single color, which is wrapped in a one-element array and spread
            // into the vararg parameter.
            setColorSchemeColors(
                *context
                    .themeColor(StyleR.attr.jetSupportInfo)
                    .let { color -> intArrayOf(color) },
            )
        }

        setHasOptionsMenu(true)
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties delivery to the view, so a destroyed view gets no
        // updates and a new view gets its own observation.
        searchViewModel.viewState.observe(viewLifecycleOwner) { handleViewState(it) }
    }

    /**
     * A null resource is ignored completely, including the menu invalidation at the end. The
     * status decides which container is visible, which layout manager the recycler uses and
     * whether the swipe refresh is enabled.
     */
    private fun handleViewState(state: SearchViewState) {
        state.resource?.apply {
            when (status) {
                Resource.Status.SUCCESS -> {
                    // SUCCESS assumes data is non-null; a SUCCESS resource without data throws
                    // here.
                    updateResults(data!!)
                    bindRestaurants(
                        data!!,
                        state.filters,
                        state.filters?.showFilters ?: true,
                        restaurantCarouselFeature,
                    )
                    updateSortTitle(data!!.sortOption)
                    refinementVisibility = data!!.refinementVisibility
                    // The layout manager is replaced because LOADING switches the recycler to the
                    // placeholder grid.
                    binding.recyclerSerp.layoutManager = createLayoutManager()
                    binding.recyclerSerp.setBackgroundColor(defaultBackgroundColor())
                    binding.swipeRefresh.isEnabled = true
                    binding.swipeRefresh.isRefreshing = false
                }

                Resource.Status.ERROR -> {
                    showErrorView()
                    // Refinement is hidden after an error, so the next menu preparation hides
                    // refine, sort and filter-by-name.
                    refinementVisibility = SearchResults.RefinementVisibility.HIDE_ALL_REFINEMENT
                    handleError(requireNotNull(this))
                    binding.recyclerSerp.layoutManager = createLayoutManager()
                    binding.recyclerSerp.setBackgroundColor(defaultBackgroundColor())
                    binding.swipeRefresh.isEnabled = true
                    binding.swipeRefresh.isRefreshing = false
                    // The first-card timers are also stopped on error, since no result cards will
                    // render.
                    trackFirstCardTimers()
                }

                // Loading uses a placeholder grid with the same column count. The swipe refresh is
                // disabled so no pull can start while loading, and it is enabled again by SUCCESS
                // or ERROR.
                Resource.Status.LOADING -> {
                    refinementVisibility = SearchResults.RefinementVisibility.HIDE_ALL_REFINEMENT
                    val background =
                        binding.recyclerSerp.context
                            .themeColor(StyleR.attr.jetContainerDefault)

                    val layoutManager =
                        RestaurantCardsLayoutManagerProvider.createRestaurantPlaceholdersGridLayoutManager(binding.recyclerSerp.context, columnCount)

                    binding.recyclerSerp.layoutManager = layoutManager
                    binding.recyclerSerp.setBackgroundColor(background)
                    binding.swipeRefresh.isEnabled = false
                    showRestaurantList()
                }

                // Only the spinner is started; the visible containers, the layout manager and the
                // menu stay as the last state left them.
                Resource.Status.REFRESHING -> {
                    binding.swipeRefresh.isRefreshing = true
                }

                else -> Unit
            }

            // The menu is invalidated for every other status, including ones that reach the else
            // branch, so onPrepareOptionsMenu reads the refinementVisibility just stored.
            if (status != Resource.Status.REFRESHING) {
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * The adapter is set before configureRecyclerView and the layout manager. The data observer is
     * registered last, once the recycler can scroll.
     */
    private fun initRecyclerView() {
        binding.recyclerSerp.setBackgroundColor(defaultBackgroundColor())

        binding.recyclerSerp.adapter = restaurantAdapter
        configureRecyclerView()

        binding.recyclerSerp.layoutManager = createLayoutManager()

        restaurantAdapter.registerAdapterDataObserver(adapterDataObserver)
    }

    private fun createLayoutManager(): GridLayoutManager =
        RestaurantCardsLayoutManagerProvider.createRestaurantCardsGridLayoutManager(context, columnCount, binding.recyclerSerp, searchViewModel)

    private fun defaultBackgroundColor(): Int =
        requireContext()
            .let { context -> context.themeColor(StyleR.attr.jetContainerDefault) }

    private fun configureRecyclerView() {
        // grid_0 is used as equal top and bottom padding. Each new view's recycler gets the same
        // shared decoration instance added once in this method.
        val inline = binding.recyclerSerp.resources.getDimension(DesignR.dimen.grid_0).toInt()
        binding.recyclerSerp
            .apply {
                setPadding(0, inline, 0, inline)
                addItemDecoration(itemDecoration)
            }
    }

    /**
     * An empty list on a dish search shows the error layout, with the location's display name as
     * the call-to-action argument and the search term in the title. For example, the term "pizza"
     * is formatted into noResultsCyleRexLabel. Any other empty list shows the generic empty state.
     */
    private fun updateResults(state: SearchResults) {
        if (state.restaurants.size == 0) {
            if (cyleRexFeatureHandler.isCyleRex(state.searchParams)) {
                showNoResultsForDish(state.location?.displayName, state.searchTerm)
            } else {
                showErrorView()
                showNoResults()
            }
        } else {
            // The fade targets only the recycler and is started before showResults, so the
            // visibility changes that follow are animated.
            TransitionManager.beginDelayedTransition(
                view as ViewGroup,
                TransitionSet()
                    .addTransition(Fade().addTarget(binding.recyclerSerp))
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL),
            )
            showResults()
        }
    }

    /**
     * The adapter is reached through the recycler, so this depends on initRecyclerView having
     * attached restaurantAdapter. With no filter state, the selected options and the chip list are
     * empty, and only chips of type Standard are passed on.
     */
    private fun bindRestaurants(
        state: SearchResults,
        filters: FilterState?,
        showFilters: Boolean,
        feature: RestaurantCarouselFeature,
    ) {
        ((binding.recyclerSerp.adapter) as RestaurantCardAdapter)
            .submitResults(
                state.restaurants,
                state.restaurantCount,
                RestaurantListMetadata(
                    state.searchTerm,
                    state.sortedByText,
                    state.cuisineNames,
                    filters?.selectedOptions ?: setOf(),
                    filters?.refineFilters?.group?.items
                        ?.filter { it.type == FilterType.Chip.Standard }
                        ?: listOf(),
                    hasDiscountsSelected(filters),
                    isRefinementActive(filters),
                    state.sortOption,
                ),
                showFilters,
                requireContext(),
                feature,
            )
    }

    /**
     * Null filter state counts as not refined.
     */
    private fun isRefinementActive(filters: FilterState?): Boolean =
        with(filters) {
            this?.isRefined ?: false
        }

    /**
     * Null filter state, or a state with no selected options, counts as no discount filter.
     */
    private fun hasDiscountsSelected(filters: FilterState?): Boolean =
        with(filters) {
            this?.selectedOptions?.contains(FilterOption.WITH_DISCOUNTS) ?: false
        }

    /**
     * Casts the host without a check, like onAttach, so the result comes only from
     * SearchResultsActivity.isSearchBarShown.
     */
    private fun isSearchResultsHostActive(): Boolean = (activity as SearchResultsActivity).isSearchBarShown()

    private fun updateSortTitle(option: SortOption) {
        // The subtitle changes only when the filter screens are absent or the search bar is shown;
        // otherwise the previous subtitle stays. handleError later reads that subtitle.
        val displayTitle = isFilterScreenClosed() || isSearchResultsHostActive()

        if (displayTitle) {
            (activity as? AppCompatActivity)?.supportActionBar?.setSubtitle(getSortTitle(option))
        }
    }

    private fun getSortTitle(option: SortOption): String =
        when (option) {
            SortOption.BEST_MATCH -> bestMatchSortTitle
            SortOption.DELIVERY_FEE -> deliverySortTitle
            SortOption.NEAREST -> distanceSortTitle
            SortOption.MIN_ORDER -> minOrderSortTitle
            SortOption.RATING -> ratingSortTitle
        }

    /**
     * With no activity, the filter screens count as closed. The lookup is by class simple name, so
     * those fragments must be added under that tag. GlobalFiltersFragment (another version's, out of
     * the build) is looked up by its simple name as text.
     */
    private fun isFilterScreenClosed(): Boolean =
        activity
            ?.let { activity ->
                activity.supportFragmentManager
                    .findFragmentByTag(RefineFragment::class.java.simpleName) == null &&
                        activity.supportFragmentManager
                            .findFragmentByTag("GlobalFiltersFragment") == null
            }
            ?: true

    /**
     * The show helpers each make one of three containers visible: the swipe-refresh list, the
     * empty state, or the error layout.
     */
    private fun showResults() {
        binding.swipeRefresh.visibility = View.VISIBLE
        binding.emptyStateContainer.visibility = View.GONE
        binding.errorLayout.root.visibility = View.GONE
    }

    private fun showErrorView() {
        binding.swipeRefresh.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.VISIBLE
        binding.errorLayout.root.visibility = View.GONE
    }

    private fun trackFirstCardTimers() {
        searchViewModel.apply {
            onEvent(StopTimer(PerformanceTimer.FIRST_RESTAURANT_CARD_TIMER))
            onEvent(StopTimer(PerformanceTimer.FIRST_CAROUSEL_CUISINE_FILTER_TIMER))
        }
    }

    /**
     * The adapter is told to show its loading content, while the list container stays visible
     * under the placeholder layout manager.
     */
    private fun showRestaurantList() {
        (binding.recyclerSerp.adapter as RestaurantCardAdapter).showLoading()
        binding.swipeRefresh.visibility = View.VISIBLE
        binding.emptyStateContainer.visibility = View.GONE
        binding.errorLayout.root.visibility = View.GONE
    }

    private fun showConnectionError() {
        binding.emptyState.setImageResource(DesignR.drawable.icon_connection_error)
        binding.emptyState.visibility = View.VISIBLE
        binding.emptyStateText.setText(R.string.error_connection_message)
    }

    private fun showNoResults() {
        binding.emptyState.setImageResource(DesignR.drawable.restaurant_illustration)
        binding.emptyState.visibility = View.VISIBLE
        binding.emptyStateText.setText(R.string.no_restaurants_found_label)
    }

    private fun showServerError() {
        binding.emptyState.setImageResource(DesignR.drawable.restaurant_illustration)
        binding.emptyState.visibility = View.VISIBLE
        binding.emptyStateText.setText(R.string.error_server_message)
    }

    /**
     * The image is hidden but the text is still set. This relies on showErrorView having already
     * made the empty-state container visible.
     */
    private fun showUnknownError() {
        binding.emptyState.visibility = View.GONE
        binding.emptyStateText.setText(R.string.error_unknown_message)
    }

    private fun handleError(state: Resource<SearchResults>) {
        // The subtitle is read before any error view is shown, and it becomes the argument of the
        // call-to-action label.
        val subtitle = (activity as? AppCompatActivity)?.supportActionBar?.subtitle
        when (state.errorType) {
            // In the allergen case and the network case, the error layout is shown and hides the
            // empty-state container that showErrorView made visible a moment earlier.
            Resource.ErrorType.SERVER ->
                if (cyleRexFeatureHandler.isAllergenSearchError(state.error)) {
                    showAllergenNotSupported(subtitle)
                } else {
                    showServerError()
                }

            Resource.ErrorType.NETWORK ->
                if (cyleRexFeatureHandler.isCyleRexAvailable(activity as SearchResultsActivity)) {
                    showNetworkErrorState(subtitle)
                } else {
                    showConnectionError()
                }

            else -> {
                showUnknownError()
            }
        }
    }

    /**
     * The network error and the allergen error fill the same error layout with different labels,
     * and both show the subtitle line.
     */
    private fun showNetworkErrorState(subtitle: CharSequence?) {
        binding.swipeRefresh.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.GONE
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.errorLayout.title.text = networkErrorCyleRexLabel
        binding.errorLayout.subtitle.visibility = View.VISIBLE
        binding.errorLayout.subtitle.text = networkErrorSuggestionLabel
        showCallToAction(subtitle)
    }

    private fun showAllergenNotSupported(subtitle: CharSequence?) {
        binding.swipeRefresh.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.GONE
        binding.errorLayout.root.visibility = View.VISIBLE
        binding.errorLayout.title.text = allergenNotSupportedLabel
        binding.errorLayout.subtitle.visibility = View.VISIBLE
        binding.errorLayout.subtitle.text = allergenSuggestionLabel
        showCallToAction(subtitle)
    }

    private fun showNoResultsForDish(subtitle: CharSequence?, searchPhrase: String) {
        binding.swipeRefresh.visibility = View.GONE
        binding.emptyStateContainer.visibility = View.GONE
        binding.errorLayout.root.visibility = View.VISIBLE
        // noResultsCyleRexLabel must contain a format placeholder for the search phrase.
        // viewAllResultsLabel below needs one for the subtitle.
        binding.errorLayout.title.text = String.format(noResultsCyleRexLabel, searchPhrase)
        // Unlike the two error states, the no-results-for-dish state hides the subtitle line and
        // shows only the title and the call-to-action.
        binding.errorLayout.subtitle.visibility = View.GONE
        showCallToAction(subtitle)
    }

    /**
     * Each call replaces the click listener. The underline is added with a bitwise OR, so repeated
     * calls leave the flag set without any other change.
     */
    private fun showCallToAction(subtitle: CharSequence?) {
        binding.errorLayout.action.apply {
            setOnClickListener { onCallToActionClicked() }
            text = String.format(viewAllResultsLabel, subtitle)
            this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun onCallToActionClicked() {
        // A SearchQueryChanged with an empty query, marked as user input, is sent before the
        // host's back handling runs.
        searchViewModel.onEvent(SearchQueryChanged("", QuerySource.USER_INPUT))
        (activity as SearchResultsActivity).onBackPressed()
    }

    private fun onBackClicked() {
        // Wired to viewAllButton in onViewCreated; it only delegates to the activity's back
        // handling.
        requireActivity().onBackPressed()
    }

    private fun onLorvoTixBannerDisplayed() {
        // Called through the LorvoTixBannerCallbacks handed to the adapter whenever it reports the
        // banner as displayed.
        searchViewModel.onEvent(CheekyTuesdayBannerDisplayed)
    }

    /**
     * The banner shows only while the discount filter is off, so toggling it turns it on; the
     * view model applies a toggled filter at once.
     */
    private fun onLorvoTixBannerClicked() {
        searchViewModel.apply {
            onEvent(FilterSelectionToggledEvent(Filter.FilterId(FilterOption.WITH_DISCOUNTS.id)))
        }
    }
}
