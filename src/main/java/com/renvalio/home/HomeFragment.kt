/*
 * Runs the home screen: it builds and injects its own dependency component on attach, and binds
 * views in onViewCreated, where it also installs an impression-tracking layout manager, a content
 * controller and a hero image that grows with window insets. After the activity is created, it
 * observes auth events and the view model's state. A state whose location differs from the engaged
 * one, or that forces a refresh, resets and reloads content through the assembler. The
 * controller's Loading, Loaded and Failed callbacks switch the flipper between the shimmer
 * placeholder and the list. Once the feature initialiser reports ready, navigation events are
 * collected while the view is STARTED and routed to results, collections, locate-me or the
 * feedback dialog.
 */
package com.renvalio.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import accessibility.announce
import accessibility.asAccessibilityA11yNode
import appdi.AppComponent
import appdi.findComponent
import auth.AuthEventDispatcher
import authevents.observeAuthEvents
import bravania.BravaNiaScreen
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import com.renvalio.analytics.carousel.TrackingLinearLayoutManager
import com.renvalio.autogeolocate.LocateMeDialogFragment
import com.renvalio.home.recentorderfeedback.view.RecentOrderFeedbackDialogFragment
import com.renvalio.location.SuggestionSource
import com.renvalio.location.ui.searchbox.LocationFragment
import com.renvalio.widgets.ShimmerLayout
import experiments.FeatureAndExperimentInitialiser
import experiments.OrderFlags
import feedback.FeedbackStore
import homecontent.ContentController
import homecontent.ContentItem
import homedi.DaggerHomeComponent
import homedi.HomeComponent
import homefeed.HomeContentAdapter
import homefeed.HomeContentAssembler
import homefeed.HomeNavigationEvent
import homefeed.HomeViewModel
import homefeed.InitialHomeLoad
import homefeed.LocateMeHomeLoad
import hometracking.HomeTracker
import imagevariant.VariantImagePicker
import imagevariant.VariantImages
import impressions.ImpressionTarget
import injection.ComponentOwner
import injection.lazyComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.CrashLogger
import logging.Logger
import app.navigation.Navigator
import promotion.Promotion1FeatureFlag
import promotion.Promotion2FeatureFlag
import recentsearch.RecentSearchManager
import searchlocation.SearchLocation
import searchlocation.suggestionSource
import serpbasket.SerpBasketRequest
import serpcollection.SerpCollectionRequest
import session.SessionStore
import suggestions.SuggestionSourceChecker
import userpreferences.HomePreferences

/**
 * Open, with protected views and open members, so a subclass can swap the layout, the component or
 * the hero image setup while keeping this lifecycle flow.
 */
open class HomeFragment : Fragment(), ComponentOwner<HomeComponent> {

    open val homeComponent: HomeComponent by lazyComponent(this)

    /**
     * requireContext and requireActivity throw unless the fragment is attached, and onAttach is
     * where homeComponent is first read here.
     */
    override fun createComponent(): HomeComponent {
        return DaggerHomeComponent.builder()
            .appComponent(findComponent(requireContext().applicationContext) as AppComponent)
            .activity(requireActivity())
            .fragment(this)
            .build()
    }

    @Inject
    lateinit var contentAssembler: HomeContentAssembler

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var homeViewModelFactory: HomeViewModel.Factory

    @Inject
    lateinit var preferences: HomePreferences

    @Inject
    lateinit var featureAndExperimentInitialiser: FeatureAndExperimentInitialiser

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var authEventDispatcher: AuthEventDispatcher

    @Inject
    lateinit var promotion1FeatureFlag: Promotion1FeatureFlag

    @Inject
    lateinit var promotion2FeatureFlag: Promotion2FeatureFlag

    @Inject
    lateinit var homeTracker: HomeTracker

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var recentSearchManager: RecentSearchManager

    @Inject
    lateinit var suggestionSourceChecker: SuggestionSourceChecker

    @Inject
    lateinit var orderFlags: OrderFlags

    @Inject
    lateinit var feedbackStore: FeedbackStore

    @Inject
    lateinit var variantImagePicker: VariantImagePicker

    /**
     * Two drawable alternatives for the hero image; setupHeroImage asks variantImagePicker to
     * choose one of them.
     */
    private val heroGlazeImages = VariantImages(
        com.renvalio.app.design.R.drawable.home_hero_glaze_just_eat,
        com.renvalio.app.design.R.drawable.home_hero_glaze_menulog
    )

    /**
     * viewModels is lazy, so the injected factory is first read when viewModel is first used,
     * which is after injection.
     */
    private val viewModel: HomeViewModel by viewModels {
        homeViewModelFactory
    }

    /**
     * A subclass layout must still contain every id looked up in onViewCreated and setupHeroImage,
     * or findViewById returns null into a non-null property.
     */
    open val layoutResId: Int = com.renvalio.home.R.layout.fragment_home

    /**
     * Created in onViewCreated; refreshContent resets and loads it, and its state callback drives
     * which flipper child is shown.
     */
    private lateinit var content: ContentController

    protected lateinit var promotion1LoadingViewStub: ViewStub
    protected lateinit var promotion2LoadingViewStub: ViewStub
    protected lateinit var zalleFenFinderContainer: FragmentContainerView
    protected lateinit var homeView: View
    private lateinit var toolBar: Toolbar

    protected lateinit var viewFlipper: ViewFlipper
    protected lateinit var recyclerView: RecyclerView
    protected lateinit var shimmerViewContainer: ShimmerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.debug(TAG, "On Create", "fragment: $this")
        // This replaces the logger on ContentController itself, so messages are forwarded to
        // crashLogger with the controller state as a bracketed prefix; crashLogger is already
        // injected because onAttach runs before onCreate.
        ContentController.setLogger(object : ContentController.Logger(false) {
            override fun log(state: String, message: String) {
                crashLogger.logMessage(tag(), "[$state] $message")
            }
        })
    }

    override fun onAttach(context: Context) {
        // Injection runs first so that all injected fields are ready by onCreate, where the
        // content logger captures crashLogger.
        homeComponent.inject(this)
        super.onAttach(context)
        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the system draw the status bar icons in
        // their light variant while this screen is attached.
        clearLightStatusBar(requireActivity().window.decorView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(this.layoutResId, container, false)

    /**
     * Runs after the view exists, so observers can be bound to viewLifecycleOwner and are dropped
     * when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A login or logout makes the view model treat home as visible again, the same call
        // onResume makes.
        observeAuthEvents(authEventDispatcher) {
            onLoginStateChanged()
        }
        viewModel.viewState().observe(viewLifecycleOwner) { state ->
            onViewStateChanged(state)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // first { it } suspends until isReady emits true, so neither navigation collection nor
            // the initial load starts before features and experiments are ready.
            featureAndExperimentInitialiser.isReady().first {
                it
            }

            // The block restarts each time the view reaches STARTED and is cancelled on stop, so
            // onInitHome(InitialHomeLoad) is sent again after every return from the background.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect never returns while the flow is active, so it runs in a child coroutine;
                // inline, onInitHome would never be reached.
                launch {
                    observeNavigationEvents()
                }
                viewModel.onInitHome(InitialHomeLoad)
            }
        }
        // This runs after onViewCreated, so recyclerView and zalleFenFinderContainer are
        // already assigned when attachScrollingBehavior reads them.
        addBravaNia()
    }

    /**
     * Each resume marks home as visible to the view model and records a screen view, including
     * returns from other screens and dialogs.
     */
    override fun onResume() {
        super.onResume()
        Logger.debug(TAG, "On Resume", "fragment: $this")
        viewModel.onHomeVisible()
        homeTracker.trackHomeScreen()
    }

    /**
     * Binds every view property before the helpers below use them; setupLayoutManager and
     * attachScrollingBehavior read recyclerView, and onActivityCreated relies on all of them being
     * set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        homeView = view.findViewById(R.id.homeCoordinatorContainer)
        toolBar = view.findViewById(R.id.toolbar)
        viewFlipper = view.findViewById(R.id.viewFlipper)
        shimmerViewContainer = view.findViewById(R.id.shimmerViewContainer)
        recyclerView = view.findViewById(R.id.recyclerView)
        promotion1LoadingViewStub = view.findViewById(R.id.promotionCard1LoadingStub)
        promotion2LoadingViewStub = view.findViewById(R.id.promotionCard2LoadingStub)
        zalleFenFinderContainer = view.findViewById(R.id.basket_finder_container)
        setupLayoutManager()
        initContentController()
        setupHeroImage(view)
    }

    protected fun setupLayoutManager() {
        // The layout manager receives context, which is non-null here because the fragment is
        // attached.
        recyclerView.layoutManager = object : TrackingLinearLayoutManager(context) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
                // Layout index errors are reported instead of crashing the screen
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: IndexOutOfBoundsException) {
                    Logger.error(e)
                    crashLogger.logException(e)
                }
            }
        }.apply {
            // Impressions are reported for every view scrolled into sight whose tag is an
            // ImpressionTarget; views with any other tag or none are skipped by the safe cast.
            setOnItemVisibleListener { _, view, _ ->
                (view.tag as? ImpressionTarget)?.trackImpression()
            }
        }
    }

    /**
     * Heights are read from layout params once, before the listener is installed, so each insets
     * dispatch adds to the original height instead of compounding.
     */
    open fun setupHeroImage(view: View) {
        val homeHeroImage: ImageView = view.findViewById(R.id.homeHeroImage)
        val appBarLayout: AppBarLayout = view.findViewById(R.id.appBarLayout)
        val toolbarLayout: CollapsingToolbarLayout = view.findViewById(R.id.toolbarLayout)
        // variantImagePicker returns the resource id of one of the two drawables in
        // heroGlazeImages, and that drawable is set before any insets arrive.
        val homeHeroImageResId = variantImagePicker.pick(heroGlazeImages)
        homeHeroImage.setImageDrawable(ContextCompat.getDrawable(homeHeroImage.context, homeHeroImageResId))
        val initialHomeHeroImageHeight: Int = homeHeroImage.layoutParams.height
        val initialToolbarLayoutHeight: Int = toolbarLayout.layoutParams.height

        // Example: with a hero image height of 200px and windowInsets.l() giving 48, the image
        // becomes 248px; a second dispatch with the same value still gives 248, not 296.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { _, windowInsets ->
            homeHeroImage.layoutParams.height =
                windowInsets.l() + initialHomeHeroImageHeight
            // CENTER_CROP keeps the enlarged image filled without distortion when its height
            // grows.
            homeHeroImage.scaleType = ImageView.ScaleType.CENTER_CROP
            homeHeroImage.requestLayout()

            // The collapsing toolbar grows by the same amount, so the hero image and toolbar stay
            // aligned.
            toolbarLayout.layoutParams.height =
                windowInsets.l() + initialToolbarLayoutHeight
            toolbarLayout.requestLayout()

            // the insets are passed on unconsumed
            windowInsets
        }
    }

    /**
     * Loaded installs a new adapter, and that adapter calls showContent through setOnShowContent,
     * while Failed switches straight to the content child with no new adapter.
     */
    protected fun initContentController() {
        content = ContentController.create(requireActivity()) { state: ContentController.State ->
            when (state) {
                is ContentController.State.Loading -> showLoading()
                is ContentController.State.Loaded -> showContentAdapter(state.content)
                is ContentController.State.Failed -> showContent()
            }
        }
    }

    /**
     * Only the light status bar bit is removed; for flags 0x2100, AND with the inverse of 0x2000
     * leaves 0x0100, so other UI flags survive.
     */
    protected fun clearLightStatusBar(decorView: View) {
        decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    /**
     * OR sets the light status bar bit and keeps all other flags, undoing clearLightStatusBar.
     */
    protected fun setLightStatusBar(decorView: View) {
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * After recreation, the child fragment manager restores the indicator fragment, so it is
     * looked up first to avoid adding a second one; the behavior is attached in both branches
     * because the container's layout params are new for each view.
     */
    private fun addBravaNia() {
        val fragment = findBravaNiaFragment()
        if(fragment == null){
            val zalleFenFinderIndicatorFragment =
                ZalleFenFinderIndicatorFragment.newInstance(BravaNiaScreen.HOME)
            attachScrollingBehavior(zalleFenFinderIndicatorFragment)
            addBravaNiaFragment(zalleFenFinderIndicatorFragment)
        } else {
            attachScrollingBehavior(fragment)
        }
    }

    /**
     * The class simple name is used as the tag, which lets findBravaNiaFragment locate this
     * instance later.
     */
    private fun addBravaNiaFragment(fragment: ZalleFenFinderIndicatorFragment) {
        childFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            add(
                R.id.basket_finder_container,
                fragment,
                ZalleFenFinderIndicatorFragment::class.java.simpleName
            )
            commit()
        }
    }

    /**
     * The container's params are cast to CoordinatorLayout.LayoutParams, so it must be a direct
     * child of a CoordinatorLayout or the cast throws; the behavior ties the fragment to
     * recyclerView scrolling.
     */
    private fun attachScrollingBehavior(fragment: ZalleFenFinderIndicatorFragment) {
        val zalleFenFinderScrollingViewBehavior = ZalleFenFinderScrollingViewBehavior(
            fragment,
            recyclerView
        )
        (zalleFenFinderContainer.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            zalleFenFinderScrollingViewBehavior
    }

    private fun findBravaNiaFragment(): ZalleFenFinderIndicatorFragment? {
        // The tag must match the one used in addBravaNiaFragment.
        val fragment = childFragmentManager.findFragmentByTag(ZalleFenFinderIndicatorFragment::class.java.simpleName)
        return fragment as? ZalleFenFinderIndicatorFragment
    }

    companion object {
        val TAG: String = HomeFragment::class.java.simpleName
    }

    private fun onLoginStateChanged() {
        viewModel.onHomeVisible()
        Logger.debug(TAG, "Login State Changed")
    }

    /**
     * Only refreshes when shouldRefreshContent allows; onContentFetched is reported before the
     * location branch is chosen.
     */
    private fun onViewStateChanged(state: HomeViewModel.ViewState?) {
        Logger.debug(TAG, "Observed", state.toString())
        if (shouldRefreshContent(state)) {
            viewModel.onContentFetched()

            when {
                state?.location != null -> {
                    // The property belongs to another object, so no smart cast applies after the
                    // null check and !! is used.
                    val location = state.location!!
                    viewModel.onCurrentLocationEngaged(location)
                    // For a chosen location, the LocationFragment at R.id.location shows it; that
                    // child fragment must exist there, or the cast throws.
                    if (location is SearchLocation.Selected) {
                        (childFragmentManager.findFragmentById(R.id.location) as LocationFragment)
                            .showLocation(location.location)
                    }
                    // On this branch the location is engaged before the refresh, whereas the None
                    // branch refreshes first and then engages.
                    refreshContent(location)
                }
                else -> {
                    refreshContent(SearchLocation.None)
                    viewModel.onCurrentLocationEngaged(SearchLocation.None)
                }
            }
        }
    }

    /**
     * Reset happens only when a HomeContentAdapter is already attached, that is, after a previous
     * Loaded state; the first load skips it.
     */
    private fun refreshContent(location: SearchLocation) {
        val currentAdapter = recyclerView.adapter
        if (currentAdapter != null && currentAdapter is HomeContentAdapter) {
            Logger.debug(TAG, "Reset Content", "location: $location")
            content.reset()
        }
        Logger.debug(TAG, "Refresh Content", "location: $location")
        // apply returns the same injected assembler after setting the location, so every load
        // shares one assembler instance.
        content.load(contentAssembler.apply { setLocation(location) })
    }

    /**
     * Example: if the engaged location is A and the state carries A without forceRefresh, the
     * result is false; if the state carries B or forceRefresh is true, it is true; with nothing
     * engaged yet it is always true.
     */
    private fun shouldRefreshContent(
        state: HomeViewModel.ViewState?
    ) = viewModel.engagedLocation() == null ||
            viewModel.engagedLocation() != state?.location ||
            state?.forceRefresh == true

    private fun showLoading() {
        // Inflates the placeholder of the enabled promotion once
        val promotionStub = when {
            promotion1FeatureFlag.isEnabled() -> promotion1LoadingViewStub
            promotion2FeatureFlag.isEnabled() -> promotion2LoadingViewStub
            else -> null
        }
        // An inflated ViewStub removes itself from its parent, so later Loading states skip
        // inflation.
        promotionStub?.takeIf { it.parent != null }?.inflate()
        // Child 0 holds the shimmer placeholder, and shimmer runs only while it is shown.
        this.viewFlipper.displayedChild = 0
        shimmerViewContainer.startShimmer()
    }

    private fun showContent() {
        // Child 1 holds the content list; shimmer is stopped so it does not keep animating while
        // hidden.
        this.viewFlipper.displayedChild = 1
        shimmerViewContainer.stopShimmer()
    }

    private fun showLocateMe() {
        // Home content is hidden from accessibility services while the dialog is up; the result
        // listener restores AUTO.
        homeView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
        val fragmentManager = parentFragmentManager
        val locateMeId = R.id.locate_me
        // An existing dialog in the parent manager at R.id.locate_me is reused rather than
        // replaced; only a new one is added to the back stack.
        var locateMeFragment = fragmentManager.findFragmentById(locateMeId)
            as LocateMeDialogFragment?
        if (locateMeFragment == null) {
            locateMeFragment = LocateMeDialogFragment.newInstance()
            parentFragmentManager.beginTransaction()
                .replace(locateMeId, locateMeFragment)
                .setCustomAnimations(0, R.anim.slide_down)
                .addToBackStack("")
                .commit()
        }
        // The listener is set on both new and reused dialogs, so the latest showLocateMe call owns
        // the result.
        locateMeFragment.setOnLocationResultListener { locationStatus, location ->
            homeView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            viewLifecycleOwner.lifecycleScope.launch {
                // The home is reloaded with LocateMeHomeLoad before the result is handled; with
                // NO_LOCATION, the home screen label is announced through the toolbar node instead
                // of completing the action.
                viewModel.onInitHome(LocateMeHomeLoad)
                if (locationStatus == LocateMeDialogFragment.LocationResult.NO_LOCATION) {
                    requireContext().getString(R.string.home_screen_label).apply {
                        announce(
                            this@HomeFragment,
                            this,
                            toolBar.asAccessibilityA11yNode()
                        )
                    }
                } else {
                    // Any status other than NO_LOCATION is expected to deliver a non-null
                    // location, which !! enforces.
                    viewModel.onLocateMeActionCompleted(location!!)
                }
            }
        }
    }

    /*
     * Shows the dialog that asks the user for feedback on a recent order
     */
    private fun showRecentOrderFeedback(event: HomeNavigationEvent.ShowRecentOrderFeedback) {
        // The order is recorded as shown even if the fragment is no longer added and no dialog
        // appears.
        preferences.setRecentOrderFeedbackShown(event.orderId)
        if (isAdded) {
            RecentOrderFeedbackDialogFragment.newInstance(event)
                .show(parentFragmentManager, "dialog_recent_order_feedback")
        }
    }

    private fun showContentAdapter(homeContent: ContentController.Content) {
        val recyclerView = recyclerView
        // A fresh adapter is built for each Loaded state; stable ids let RecyclerView keep item
        // views matched across changes, and only Clicked events are acted upon.
        val adapter = HomeContentAdapter(this@HomeFragment, homeContent, null)
            .apply {
                setHasStableIds(true)
                setOnEventListener { event: ContentItem.Event ->
                    if (event is ContentItem.Event.Clicked) {
                        handleItemClicked(event)
                    }
                }
                setOnShowContent(::showContent)
            }
        recyclerView.adapter = adapter
    }

    /**
     * Only the two popular-cuisine ids are handled; clicks on any other view id do nothing.
     */
    private fun handleItemClicked(item: ContentItem.Event.Clicked) {
        Logger.debug(TAG, "Item Clicked", "event: $item")
        when (item.viewId) {
            com.renvalio.cuisines.R.id.popular_cuisines_enter_address -> viewModel.onSearchRequested()
            com.renvalio.cuisines.R.id.popular_cuisines_geolocate -> (childFragmentManager
                .findFragmentById(R.id.location) as LocationFragment).viewGeolocateResult()
        }
    }

    private fun navigateToSearch(event: HomeNavigationEvent.OpenCollection) {
        // The search is built only from the collection's optionQuery.
        val collectionRequest = SerpCollectionRequest(event.collection.optionQuery)

        navigator.navigate(requireContext(), collectionRequest)
    }

    /**
     * The suggestion source decides the request: GOOGLE_PLACES sends coordinates, address and
     * place id; POST_CODE sends only the address; any other source does not navigate. Both handled
     * sources require a non-null last search.
     */
    private suspend fun goToSerp() {
        val lastLoadedLocation = recentSearchManager.lastSearch()

        when (suggestionSourceChecker.suggestionSource()) {
            SuggestionSource.GOOGLE_PLACES -> navigator.navigate(
                requireContext(),
                SerpBasketRequest(
                    SerpBasketRequest.SearchQuery.BasketCoordinatesRequest(
                        lastLoadedLocation!!.latitude,
                        lastLoadedLocation.longitude,
                        lastLoadedLocation.address,
                        lastLoadedLocation.placeId
                    )
                )
            )
            SuggestionSource.POST_CODE -> navigator.navigate(
                requireContext(),
                SerpBasketRequest(
                    SerpBasketRequest.SearchQuery.BasketIntentRequest(lastLoadedLocation!!.address)
                )
            )
            else -> Unit
        }
    }

    /**
     * Suspends for as long as the collecting coroutine is active; it ends when the view drops
     * below STARTED and is started again by repeatOnLifecycle.
     */
    private suspend fun observeNavigationEvents() {
        viewModel.navigationEvents().collect {
            when (val event = it.getContent()) {
                is HomeNavigationEvent.GoToSerp -> goToSerp()
                is HomeNavigationEvent.OpenCollection -> navigateToSearch(event)
                is HomeNavigationEvent.ShowLocateMe -> showLocateMe()
                is HomeNavigationEvent.ShowRecentOrderFeedback -> showRecentOrderFeedback(event)
                is HomeNavigationEvent.None -> Unit
            }
        }
    }
}
