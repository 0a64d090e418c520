/*
 * Shows a refine screen whose cuisine filter list and results button are driven by a SerpViewModel
 * shared with the hosting activity. onCreateView injects dependencies, inflates and binds the
 * views, optionally installs the layout's toolbar as the action bar, and then builds the list
 * before it subscribes to view-model state. Cuisine updates refill the adapter and hide the list
 * when it is empty. Result updates relabel the button with the restaurant count. The home and
 * back-button actions call the activity's back handling, and the reset menu item dispatches
 * ResetFilters.
 */
package com.renvalio.serp.ixvarel.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.transitionseverywhere.ChangeText
import com.transitionseverywhere.TransitionManager
import cuisinefilters.ValnoVioListAdapter
import app.featureflags.FeatureFlagManager
import app.media.image.ImageLoader
import javax.inject.Inject
import app.events2.ResetFilters
import refinefeatures.DynamicRefinementFiltersFeature
import refinefeatures.FsaFilterFeature
import refineviewmodel.CuisinesState
import serp.viewmodel.SerpViewModel
import refineviewmodel.ResultsState
import viewmodel.ViewModelFactory
import theming.resolveThemeAttribute as resolveAttributeResource

class RefineFragment : DialogFragment() {

    companion object {
        fun newInstance(): RefineFragment {
            return RefineFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var fsaFilterFeature: FsaFilterFeature

    @Inject
    lateinit var dynamicRefinementFiltersFeature: DynamicRefinementFiltersFeature

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    private lateinit var recyclerViewCuisines: RecyclerView
    /**
     * Scoped to the activity, so this fragment shares state with the activity and with its other
     * fragments. Creation is lazy, which means viewModelFactory must already be injected when the
     * property is first read.
     */
    private val viewModel: SerpViewModel by viewModels(
        ownerProducer = { activity as FragmentActivity },
        factoryProducer = { viewModelFactory }
    )
    /**
     * These views are nullable because a layout may omit them, and their presence switches the
     * toolbar setup, the menu and the results observer on or off.
     */
    private var toolbar: Toolbar? = null
    private var viewRestaurantsButton: Button? = null
    private var viewRestaurantsFrame: FrameLayout? = null
    private lateinit var screenTitle: String

    private lateinit var valnoVioListAdapter: ValnoVioListAdapter

    private fun bindViews(root: View) {
        recyclerViewCuisines = root.findViewById(R.id.serp_refine_list_cuisines)
        toolbar = root.findViewById(R.id.toolbar)
        viewRestaurantsButton = root.findViewById(R.id.serp_refine_view_restaurants_button)
        viewRestaurantsFrame = root.findViewById(R.id.serp_refine_view_restaurants_frame_layout)
        viewRestaurantsButton?.setOnClickListener {
            navigateBack()
        }
    }

    private fun createFlexboxLayoutManager(): FlexboxLayoutManager {
        val flexboxLayoutManager = FlexboxLayoutManager(activity).apply {
            setFlexDirection(0)
            setFlexWrap(1)
            setJustifyContent(0)
            setAlignItems(0)
        }
        return flexboxLayoutManager
    }

    private fun navigateBack() {
        activity?.onBackPressed()
    }

    private fun isToolbarMissing(): Boolean {
        return toolbar == null
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. This runs
     * after setupCuisineList because updateCuisines uses the lateinit adapter.
     */
    private fun observeViewModel() {
        /** Cuisines Observable  **/
        viewModel.cuisinesState().observe(viewLifecycleOwner, Observer {
            updateCuisines(it)
        })

        /** ViewRestaurants Button Observable  **/
        // Only observed when the layout has the view restaurants button
        if (viewRestaurantsButton != null) {
            viewModel.resultsState().observe(viewLifecycleOwner, Observer {
                updateResultsButton(it)
            })
        }
    }

    private fun updateCuisines(it: CuisinesState?) {
        it?.let {
            valnoVioListAdapter.setCuisines(it.cuisines)
            recyclerViewCuisines.visibility = if (it.cuisines.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only SUCCESS changes the label, so the text from the last success stays during other
     * statuses. For example, 3 restaurants pass 3 as both the plural quantity and the format
     * argument.
     */
    private fun updateResultsButton(resultsState: ResultsState?) {
        resultsState?.let {
            if (resultsState.status == ResultsState.Status.SUCCESS) {
                // Animate the change of the button text
                TransitionManager.beginDelayedTransition(viewRestaurantsFrame!!,
                    ChangeText()
                        .setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN)
                        .addTarget(viewRestaurantsButton))

                val numberOfResults = resultsState.data!!.restaurants.size

                val titleText = resources.getQuantityString(
                    R.plurals.refine_screen_view_restaurants_button_title,
                    numberOfResults, numberOfResults
                )

                viewRestaurantsButton?.text = titleText
            }
        }
    }

    /**
     * This is the first read of viewModel, which creates it through the injected factory. The
     * adapter is told whether a toolbar is present so it can adjust to layouts that lack one.
     */
    private fun setupCuisineList() {
        val resources = resources
        valnoVioListAdapter = ValnoVioListAdapter(viewModel, resources, this, isToolbarMissing(),
            imageLoader, fsaFilterFeature, featureFlagManager, dynamicRefinementFiltersFeature)
        recyclerViewCuisines.adapter = valnoVioListAdapter
        recyclerViewCuisines.layoutManager = createFlexboxLayoutManager()
        // Resolves the theme attribute to a resource id, which is then applied as the list
        // background.
        val backgroundColour = recyclerViewCuisines.context.resolveAttributeResource(
            com.privomex.style.R.attr.jetContainerDefault
        )
        recyclerViewCuisines.setBackgroundResource(backgroundColour)
    }

    /**
     * The apply-filters item is reused as a reset action by giving it the reset title and icon
     * resource 0. Selecting it dispatches ResetFilters in onOptionsItemSelected.
     */
    private fun setResetMenuTitle(menu: Menu, @StringRes title: Int) {
        val menuItem = menu.findItem(R.id.menu_apply_filters)
        menuItem.setTitle(title)
        menuItem.setIcon(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        (activity as SearchResultsActivity).component().inject(this)

        val root =
            inflater.inflate(R.layout.fragment_serp_refine, container, false)

        bindViews(root)
        screenTitle = root.resources.getString(R.string.refine_screen_title)

        // Use the toolbar as the action bar when the layout provides one
        if (!isToolbarMissing()) {
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            val supportActionBar = (activity as AppCompatActivity).supportActionBar

            supportActionBar?.setTitle(screenTitle)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(0)

            setHasOptionsMenu(true)
        }

        setupCuisineList()
        observeViewModel()
        return root
    }

    /**
     * Home returns true right after navigating back. The reset item dispatches ResetFilters and
     * still falls through, so the result comes from the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            navigateBack()
            return true
        } else if (id == R.id.menu_apply_filters) {
            viewModel.dispatch(ResetFilters)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the base results-screen menu group and shows the refine group while this fragment
        // is on screen.
        menu.setGroupVisible(R.id.menu_serp_group_base, false)
        menu.setGroupVisible(R.id.menu_serp_group_refine, true)
        setResetMenuTitle(menu, R.string.title_menu_reset)
    }
}
