/*
 * Lists menu search results. Text from the search overlay is sent as SearchQueryChangedEvent to
 * the MenuViewModel shared with the activity. Its searchResults go to SearchDisplayPresenter,
 * which is built with this fragment as its MenuItemsView2 and drives the show and hide methods
 * below. Row taps, quick adds and the navigation events this screen handles all go through the
 * same view model. Fields are injected in onAttach, and the binding exists only between
 * onCreateView and onDestroyView.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistryOwner
import analytics.EventLogger
import app.events3.AddProductItemEvent
import app.events3.EditItemInSearchEvent
import app.events3.GoToItemSelectorScreenEvent
import app.events3.ItemActionsEvent
import app.events3.SearchQueryChangedEvent
import app.events3.ViewMenuLandingEvent
import app.image.ImageLoader as IconographyFormatFactory
import app.media.image.ImageLoader
import app.menu.basket.CategoryItemPresenter
import app.menu.basket.GroceryProductBinder
import app.menu.basket.ProductGridPresenter
import app.menu.basket2.MenuItemsView2
import app.menu.basket2.SearchDisplayPresenter
import app.menu.binding.MenuSearchBinding
import app.menu.features.CardPriceBelowTitleFlag
import app.menu.features.MenuOneAppQuickAddFeature
import app.menu.viewmodel.MenuViewModel
import app.menu.viewmodel.MenuViewModelFactory
import com.renvalio.menu.analytics.MenuAnalyticsEvents.screenViewSearch
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.ViewItems
import menu.adapter.MenuAdapter3
import menuresources.R
import viewutils.makeGone
import viewutils.makeVisible
import vmfactory.SavedStateFactory

/**
 * Searches the restaurant's menu, over the landing page: each query typed in the search overlay
 * goes to the menu's view model, and its results are listed with the menu's own item rows. A
 * result opens or adds its item as the landing page's rows do.
 */
class MenuSearchFragment : Fragment(), MenuItemsView2 {

    lateinit var eventLogger: EventLogger

    lateinit var itemBinder: CategoryItemPresenter

    lateinit var imageLoader: ImageLoader

    lateinit var groceryGridProductBinder: ProductGridPresenter

    lateinit var groceryListProductBinder: GroceryProductBinder

    lateinit var iconographyFormatFactory: IconographyFormatFactory

    lateinit var menuOneAppQuickAddFeature: MenuOneAppQuickAddFeature

    lateinit var menuCardPriceBelowTitleFeature: CardPriceBelowTitleFlag

    lateinit var menuViewModelFactory: MenuViewModelFactory

    /**
     * activityViewModels shares one MenuViewModel across MenuActivity's fragments. The factory
     * lambda runs on first access, which must come after injection.
     */
    private val viewModel: MenuViewModel by activityViewModels {
        SavedStateFactory<MenuViewModel>(activity as SavedStateRegistryOwner) { menuViewModelFactory }
    }

    private var binding: MenuSearchBinding? = null
    private lateinit var adapter: MenuAdapter3
    /**
     * Built with the fragment and not with the view. Renders reach it only through the
     * viewLifecycleOwner observer, so its requireNotNull(binding) calls are not reached after
     * onDestroyView.
     */
    private val presenter = SearchDisplayPresenter(this)

    /**
     * Every lateinit field, the view model factory among them, stays unset until this injection
     * runs.
     */
    override fun onAttach(context: Context) {
        (activity as MenuActivity).menuComponent.injectMenuSearchFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = MenuSearchBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val isGrid = arguments.getBoolean(ARG_GRID)
        // The adapter is rebuilt for each new view. A row tap sends ItemActionsEvent wrapping
        // ViewItems.FromMenuLandingPage, and a quick add sends AddProductItemEvent.
        adapter = MenuAdapter3(
            itemBinder,
            imageLoader,
            groceryGridProductBinder,
            groceryListProductBinder,
            arguments.getString(ARG_RESTAURANT_ID).orEmpty(),
            { item: DisplayItem -> viewModel.onEvent(ItemActionsEvent(ViewItems.FromMenuLandingPage(item))) },
            isGrid,
            iconographyFormatFactory,
            { item -> viewModel.onEvent(AddProductItemEvent(item)) },
            menuOneAppQuickAddFeature,
            menuCardPriceBelowTitleFeature,
        )
        val binding = requireNotNull(binding)
        // In grid mode the column count comes from an integer resource; a value of 2, for example,
        // lays results out in two columns.
        binding.recyclerView.layoutManager = if (isGrid) {
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.menu_landing_image_category_column_count))
        } else {
            LinearLayoutManager(requireContext())
        }
        binding.recyclerView.adapter = adapter
        val overlay = binding.searchOverlay.root
        overlay.upButtonClickListener = View.OnClickListener { parentFragmentManager.popBackStack() }
        binding.emptySearch.backToMenuButton.setOnClickListener { parentFragmentManager.popBackStack() }
        // Both submit and every keystroke send the query. Returning true marks each callback as
        // handled, so SearchView skips its default submit action.
        overlay.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.onEvent(SearchQueryChangedEvent(query))
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.onEvent(SearchQueryChangedEvent(newText))
                return true
            }
        })
        // LiveData hands the latest results to a newly created view, so coming back from the back
        // stack shows them again.
        viewModel.searchResults.observe(viewLifecycleOwner) { results -> presenter.render(results) }
        // This screen replaces the landing page, which answers a tapped row's item actions: here a
        // result opens as a search edit, and its item selector opens over this screen.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (val screenEvent = event?.peekContent()) {
                is ViewMenuLandingEvent -> event?.consume()?.let {
                    // Only the two kinds of event handled here are consumed; other kinds stay
                    // unconsumed after peekContent.
                    viewModel.onEvent(EditItemInSearchEvent(screenEvent.item, arguments.getString(ARG_RESTAURANT_ID).orEmpty()))
                }
                is GoToItemSelectorScreenEvent -> event?.consume()?.let {
                    // Skips opening a second selector while a sheet with this tag is still in the
                    // fragment manager, for example after a quick double tap.
                    if (parentFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) {
                        ItemSelector.newInstance(
                            screenEvent.isComplexItem,
                            screenEvent.offerBogof,
                            screenEvent.offerBogohp,
                            screenEvent.basketActionOriginTracking,
                            screenEvent.restaurantAllergenUrl,
                            screenEvent.restaurantPhoneNumber
                        ).show(parentFragmentManager, "BOTTOM_SHEET_TAG")
                    }
                }
                else -> Unit
            }
        }
        // Logged on each view creation, so returning from the back stack logs the screen view
        // again.
        eventLogger.log(screenViewSearch())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun showItems(items: List<DisplayItem>) {
        requireNotNull(binding).recyclerView.makeVisible()
        adapter.showItems(items)
    }

    override fun showLoading() {
        adapter.showPlaceholders()
    }

    /**
     * Hides only the empty and error views; the list's visibility is left to showItems.
     */
    override fun hideLoading() {
        requireNotNull(binding).apply {
            emptySearch.root.makeGone()
            errorSearch.root.makeGone()
        }
    }

    override fun clearItems() {
        adapter.showItems(emptyList())
    }

    override fun showEmpty() {
        requireNotNull(binding).emptySearch.root.makeVisible()
    }

    override fun showError() {
        requireNotNull(binding).errorSearch.root.makeVisible()
    }

    /**
     * Uses the same error view as showError.
     */
    override fun showRetry() {
        requireNotNull(binding).errorSearch.root.makeVisible()
    }

    companion object {
        private const val ARG_RESTAURANT_ID = "restaurant_id"
        private const val ARG_GRID = "show_grid_layout"

        /**
         * The restaurant id and layout choice travel in the arguments, so they survive recreation;
         * showGridLayout picks grid or list in onViewCreated.
         */
        fun newInstance(restaurantId: String, showGridLayout: Boolean) = MenuSearchFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_RESTAURANT_ID, restaurantId)
                putBoolean(ARG_GRID, showGridLayout)
            }
        }
    }
}
