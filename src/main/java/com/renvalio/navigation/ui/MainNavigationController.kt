/*
 * Runs the main navigation drawer of a host activity, which must be a FragmentActivity, an
 * AppCompatActivity and a LifecycleOwner because the code casts it to each. initViews has to come
 * first: it injects the Google API helper, hooks lifecycle and back-press handling, finds the
 * drawer views, sets up the toolbar toggle, and subscribes to logout and login results. Menu
 * visibility follows the auth state read from the helper. That state is refreshed on resume, after
 * a login result and after each logout result. A selected item closes the drawer and maps its id
 * to a Destination for the navigator, and some items finish the activity.
 */
package com.renvalio.navigation.ui

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationView
import com.renvalio.app.design.R as DesignR
import com.renvalio.authstateprovider.AuthState
import com.renvalio.navigation.R
import com.renvalio.widget.OffersBadge
import navigator.LoginDestination
import app.navigation.Navigator
import di.AppComponent
import settings.SettingsDestination
import activityresult.ResultLauncher
import googleapi.GoogleApiHelper
import googleapi.GoogleApiHelperComponent
import eventlog.EventLogger
import country.CountryCode
import app.navigation.Destination
import kotlinx.coroutines.launch
import login.LoginDestinationArgs
import mobileservices.MobileServicesChecker
import feature.flags2.FeatureFlag
import branenex.BraneNexDestination
import debugsettings.DebugSettingsDestination
import app.featureflags.FeatureFlagManager
import feedback.FeedbackDestination
import giftcards.GiftCardsDestination
import help.HelpDestination
import help.HelpUkDestination
import features.CountrySwitchFeature
import features.GiftCardFeature
import restaurants.FindRestaurantsDestination
import preferences.Preferences
import logout.LogoutResult
import notificationpreferences.NotificationPreferencesDestination
import offers.OffersDestination
import drawabletint.DrawableTint
import drawabletint.TintMode
import recentorders.RecentOrdersDestination

/**
 * Drives the main navigation drawer: its menu, header, toolbar toggle and item navigation.
 */
class MainNavigationController(
    private val activity: Activity,
    private val eventLogger: EventLogger,
    private val preferences: Preferences,
    private val featureFlagManager: FeatureFlagManager,
    private val countryCode: CountryCode,
    private val giftCardFeature: GiftCardFeature,
    private val mobileServicesChecker: MobileServicesChecker,
    private val braneNexFeature: CountrySwitchFeature,
    private val navigator: Navigator
) : NavigationView.OnNavigationItemSelectedListener {

    /**
     * The cast runs at construction, so passing an activity that is not a FragmentActivity throws
     * ClassCastException right away.
     */
    private val fragmentActivity = activity as FragmentActivity
    /**
     * Both views stay null until initViews looks them up. Methods that apply !! to them throw if
     * they are called earlier.
     */
    private var drawerLayout: DrawerLayout? = null
    private var navView: NavigationView? = null
    /**
     * Its dependencies are filled in by injectDependencies, which is the first step of initViews.
     */
    private val googleApiHelper = GoogleApiHelper()
    /**
     * These are assigned in bindNavHeader and read by showLoggedInView.
     */
    private lateinit var navHeaderContainer: ViewGroup
    private lateinit var navHeaderName: TextView
    private lateinit var navHeaderEmail: TextView
    /**
     * Assigned at the end of initViews, so calling launchLogin before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginDestinationForResult: LoginDestination
    /**
     * Only created when the drawer is enabled and the first-time-customer offers flag is on, and
     * null otherwise.
     */
    private var offersBadge: OffersBadge? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Remembers the item for the current screen so reselecting it is ignored. restoreState can
     * overwrite it with 0.
     */
    private var checkedMenuItemId = R.id.find_restaurants
    private var drawerEnabled = false
    /**
     * Read only when setupDrawer tints the drawer arrow, so setThemeColor must be called before
     * setupToolbar or initViews to take effect.
     */
    private var themeColor = DesignR.color.theme_secondary
    /**
     * Invoked first when logout is selected. The default does nothing.
     */
    private var logoutAction: () -> Unit = {}

    /**
     * Starts disabled, so back presses get default handling until the drawer toggle reports the
     * drawer open. It then closes the drawer instead.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isDrawerOpen()) {
                closeDrawer()
            }
        }
    }

    /**
     * The observer is tied to the activity lifecycle: ON_START connects the Google API client and
     * ON_STOP disconnects it. ON_RESUME re-reads the auth state so login changes made on other
     * screens show in the menu.
     */
    private fun registerLifecycleObserver() {
        val lifecycleOwner = activity as LifecycleOwner
        lifecycleOwner.lifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                googleApiHelper.safeGoogleApiClient().connect()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                googleApiHelper.safeGoogleApiClient().disconnect()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                updateLoggedInState()
            }
        })
    }

    /**
     * Opens the drawer at most once per customer, because the first-time flag is cleared right
     * after opening.
     */
    private fun openDrawerForFirstTimeCustomer() {
        if (preferences.isFirstTimeCustomer() && featureFlagManager.isEnabled(FeatureFlag.OFFERS_FIRST_TIME_CUSTOMER)) {
            drawerLayout!!.openDrawer(navView!!)
            preferences.setFirstTimeCustomer(false)
        }
    }

    /**
     * Does nothing to the drawer unless setDrawerEnabled(true) was called earlier. With the
     * country switch feature on, the item title gets the country enum name appended, for example
     * the switch title plus " UK".
     */
    private fun setupDrawer(toolbar: Toolbar) {
        navView?.run {
            setNavigationItemSelectedListener(this@MainNavigationController)

            if (braneNexFeature.isEnabled()) {
                menu.findItem(R.id.country_switch).apply {
                    isVisible = true
                    title =
                        activity.resources.getString(R.string.title_main_nav_country_switch) + " " + countryCode.name
                }
                menu.findItem(R.id.country_switch).apply { isVisible = true }
            }

            // Refreshes the menu items now that the country switch item is set up.
            updateLoggedInState()
        }

        drawerLayout?.let {
            if (drawerEnabled) {
                (activity as AppCompatActivity).supportActionBar?.run {
                    // The toggle is kept in a field so onConfigurationChanged and
                    // getDrawerToggleDrawable can reach it. It is also added as a drawer listener
                    // so its open and close overrides fire.
                    val drawerToggle = createDrawerToggle(toolbar).apply {
                        drawerToggle = this
                        drawerLayout?.addDrawerListener(this)
                        if (featureFlagManager.isEnabled(FeatureFlag.OFFERS_FIRST_TIME_CUSTOMER)) {
                            // The badge replaces the home-as-up indicator, so the toolbar shows
                            // the badge view rather than the plain toggle icon.
                            OffersBadge(themedContext).apply {
                                setHomeAsUpIndicator(this)
                                offersBadge = this
                            }
                        }
                    }
                    // Resolves the color resource against the activity theme, so theme attributes
                    // inside the color are applied.
                    val iconColor = ResourcesCompat.getColor(
                        (activity as AppCompatActivity).resources,
                        themeColor,
                        (activity as AppCompatActivity).theme
                    )
                    DrawableTint.tint(drawerToggle.drawerArrowDrawable, iconColor, TintMode.SRC_ATOP)
                    setDisplayHomeAsUpEnabled(true)
                    setHomeButtonEnabled(true)
                    setHomeActionContentDescription(R.string.navigation_drawer_button_content_description)
                    // The badge state is set before the first-time open. syncState then matches
                    // the icon to the real drawer state, and the back callback is enabled if the
                    // drawer is already open.
                    updateOffersBadge()
                    openDrawerForFirstTimeCustomer()
                    drawerToggle.syncState()
                    backPressedCallback.isEnabled = isDrawerOpen()
                }
            }
        }
    }

    /**
     * Runs in the activity's lifecycleScope, so the update is dropped if the activity is destroyed
     * first.
     */
    private fun showLoggedInView(authState: AuthState.LoggedIn) {
        (activity as AppCompatActivity).lifecycleScope.launch {
            val userProfile = authState.userProfile()
            navView!!.menu.run {
                findItem(R.id.logout).isVisible = true
                findItem(R.id.login).isVisible = false
                findItem(R.id.gift_cards).isVisible = giftCardFeature.isEnabled()
                // Country decides the split: in the UK, notification preferences and feedback are
                // shown and settings are hidden, and every other country gets the reverse.
                findItem(R.id.notification_preferences).isVisible = countryCode == CountryCode.UK
                findItem(R.id.settings).isVisible = countryCode != CountryCode.UK
                findItem(R.id.feedback).isVisible = countryCode == CountryCode.UK
            }

            navHeaderContainer.visibility = View.VISIBLE

            // With no profile the header container stays visible but its name and email lines are
            // hidden.
            userProfile?.let {
                navHeaderName.visibility = View.VISIBLE
                navHeaderName.text = userProfile.name
                navHeaderEmail.visibility = View.VISIBLE
                navHeaderEmail.text = userProfile.email
            } ?: run {
                navHeaderName.visibility = View.GONE
                navHeaderEmail.visibility = View.GONE
            }
        }
    }

    /**
     * Gift cards and notification preferences are always hidden when logged out. The settings and
     * feedback split by country stays the same as when logged in.
     */
    private fun showLoggedOutView() {
        (activity as AppCompatActivity).lifecycleScope.launch {
            navView!!.menu.run {
                findItem(R.id.login).isVisible = true
                findItem(R.id.logout).isVisible = false
                findItem(R.id.gift_cards).isVisible = false
                findItem(R.id.notification_preferences).isVisible = false
                findItem(R.id.settings).isVisible = countryCode != CountryCode.UK
                findItem(R.id.feedback).isVisible = countryCode == CountryCode.UK
            }

            navHeaderContainer.visibility = View.GONE
        }
    }

    /**
     * Does nothing unless the badge was created. The toolbar badge and the offers row's badge
     * action view both follow the stored preference, and clearing the action view removes the row
     * badge.
     */
    private fun updateOffersBadge() {
        if (featureFlagManager.isEnabled(FeatureFlag.OFFERS_FIRST_TIME_CUSTOMER)) {
            offersBadge?.run {
                setBadgeVisible(preferences.isOffersBadgeVisible())
                if (preferences.isOffersBadgeVisible()) {
                    navView!!.menu.findItem(R.id.offers).setActionView(R.layout.item_menu_badge)
                } else {
                    navView!!.menu.findItem(R.id.offers).actionView = null
                }
            }
        }
    }

    /**
     * Only the home button toggles the drawer, and only when the drawer is enabled. Other items
     * are ignored.
     */
    fun onHomeMenuItemSelected(item: MenuItem) {
        if (item.itemId == android.R.id.home && drawerEnabled) {
            drawerLayout!!.run {
                if (isDrawerOpen(navView!!)) closeDrawer(navView!!) else openDrawer(navView!!)
            }
        }
    }

    fun openDrawer() {
        // Silently does nothing before initViews, because drawerLayout is still null.
        drawerLayout?.openDrawer(navView!!)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle, or one without the key, gives 0. Then no real item matches, and even
        // find_restaurants navigates when selected.
        checkedMenuItemId = savedInstanceState?.getInt("ICICLE_MENU_CHECKED_ITEM_ID") ?: 0
    }

    fun saveState(outState: Bundle) {
        outState.putInt("ICICLE_MENU_CHECKED_ITEM_ID", checkedMenuItemId)
    }

    fun setThemeColor(@ColorRes themeColor: Int) {
        this.themeColor = themeColor
    }

    fun setDrawerEnabled(drawerEnabled: Boolean) {
        this.drawerEnabled = drawerEnabled
    }

    /**
     * Throws if called before initViews, because navView is still null.
     */
    fun setCheckedItem(itemId: Int) {
        checkedMenuItemId = itemId
        navView!!.setCheckedItem(itemId)
    }

    /**
     * No-op before initViews. Otherwise it picks the logged-in or logged-out layout from the
     * current auth state.
     */
    fun updateLoggedInState() {
        navView?.let {
            when (val authState = googleApiHelper.authStateProvider().currentState()) {
                is AuthState.LoggedIn -> showLoggedInView(authState)
                AuthState.LoggedOut -> showLoggedOutView()
            }
        }
    }

    /**
     * The drawer always closes first. checkedMenuItemId is not changed here; only setCheckedItem
     * and restoreState change it.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        drawerLayout!!.closeDrawer(navView!!)

        // Reselecting the current screen's item does nothing except close the drawer.
        if (checkedMenuItemId == menuItem.itemId) {
            return true
        }

        // Every branch assigns closeActivity exactly once. Only recent orders can set it to true.
        val closeActivity: Boolean
        var navigationDestination: Destination? = null
        when (menuItem.itemId) {
            R.id.find_restaurants -> {
                navigationDestination = FindRestaurantsDestination(false)
                closeActivity = false
            }

            R.id.help -> {
                eventLogger.logHelpClick()
                navigationDestination = when (countryCode) {
                    CountryCode.UK -> HelpUkDestination()
                    else -> HelpDestination()
                }
                closeActivity = false
            }

            R.id.gift_cards -> {
                eventLogger.logGiftCardsClick()
                navigationDestination = GiftCardsDestination()
                closeActivity = false
            }

            R.id.offers -> {
                preferences.setOffersBadgeVisible(false)
                updateOffersBadge()
                eventLogger.logOffersClick()
                navigationDestination = OffersDestination()
                closeActivity = false
            }

            // Finishes the current screen unless it is find restaurants. For example, from offers
            // it navigates to recent orders and then finishes the offers activity.
            R.id.recent_orders -> {
                navigationDestination = RecentOrdersDestination()
                closeActivity = checkedMenuItemId != R.id.find_restaurants
            }

            // Login launches its own result-tracked destination and leaves navigationDestination
            // null, so the shared navigate and click log below are skipped.
            R.id.login -> {
                eventLogger.logLoginClick()
                launchLogin()
                closeActivity = false
            }

            // Runs the custom action, then the app logout in a coroutine, whose outcome comes back
            // through the logout result flow observed in initViews. Google sign-out runs only when
            // mobile services are available, and the API-client sign-out only while that client is
            // connected.
            R.id.logout -> {
                eventLogger.logLogoutClick()
                logoutAction.invoke()
                fragmentActivity.lifecycleScope.launch { googleApiHelper.logoutUseCase().logout() }
                if (mobileServicesChecker.isAvailable()) {
                    if (googleApiHelper.safeGoogleApiClient().isConnected) {
                        with(googleApiHelper) { googleSignOut().signOut(safeGoogleApiClient().googleApiClient()) }
                    }
                    googleApiHelper.signInClient().get().signOut()
                }
                closeActivity = false
            }

            R.id.feedback -> {
                navigationDestination = FeedbackDestination()
                closeActivity = false
            }

            R.id.settings -> {
                navigationDestination = SettingsDestination()
                closeActivity = false
            }

            R.id.notification_preferences -> {
                navigationDestination = NotificationPreferencesDestination()
                closeActivity = false
            }

            R.id.country_switch -> {
                navigationDestination = BraneNexDestination()
                closeActivity = false
            }

            R.id.debug_settings -> {
                navigationDestination = DebugSettingsDestination()
                closeActivity = false
            }

            else -> {
                closeActivity = false
            }
        }

        // Only items that chose a destination are logged by title and navigated.
        if (navigationDestination != null) {
            eventLogger.logMenuItemClick(menuItem.title.toString())
            navigator.navigate(activity, navigationDestination)

            if (closeActivity) {
                activity.finish()
            }
        }

        return true
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(navView!!)
    }

    /**
     * Can be called on its own with a new toolbar, and it re-runs setupDrawer each time.
     */
    fun setupToolbar(toolbar: Toolbar) {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.run {
            elevation = activity.resources.getDimension(DesignR.dimen.shadow_app_bar)
            setHomeActionContentDescription(R.string.navigation_drawer_button_content_description)
        }
        setupDrawer(toolbar)
    }

    fun getDrawerToggleDrawable(): Drawable? {
        return drawerToggle?.drawerArrowDrawable
    }

    /**
     * Order matters. Injection must precede any use of googleApiHelper by the observer or
     * updateLoggedInState, and the views must be found before the insets, header and toolbar
     * steps. The navigation view id is fixed, while the drawer and toolbar ids come from the
     * caller.
     */
    fun initViews(@IdRes drawerLayoutRes: Int, @IdRes toolbarRes: Int) {
        injectDependencies()
        registerLifecycleObserver()
        registerBackCallback()
        // The !! makes a missing drawer or navigation view fail here, not later.
        drawerLayout = activity.findViewById<DrawerLayout>(drawerLayoutRes)!!
        navView = activity.findViewById<NavigationView>(R.id.navigation_view)!!
        setupInsets()
        bindNavHeader()
        val toolbar = activity.findViewById<Toolbar>(toolbarRes)
        // A layout without the given toolbar skips toolbar and drawer toggle setup entirely.
        if (toolbar != null) {
            setupToolbar(toolbar)
        }
        updateLoggedInState()
        // Observed with the activity as owner, so each logout result refreshes the menu and shows
        // a toast only while the activity is active.
        googleApiHelper.logoutResultProvider()
            .results()
            .asLiveData()
            .observe(fragmentActivity) {
                showLogoutResult(it)
            }

        loginDestinationForResult =
            ResultLauncher.register(LoginDestinationArgs(), fragmentActivity) {
                updateLoggedInState()
            }
    }

    /**
     * Returns false before initViews, because navView is still null.
     */
    fun isDrawerOpen(): Boolean {
        return navView?.let { drawerLayout!!.isDrawerOpen(it) } ?: false
    }

    fun launchLogin() {
        navigator.navigate(activity, loginDestinationForResult)
    }

    /**
     * Forwards configuration changes so the toggle can update its state.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * Drawer toggle that logs drawer opening and keeps the back-press callback in step with the drawer state.
     */
    private fun createDrawerToggle(toolbar: Toolbar): ActionBarDrawerToggle =
        object : ActionBarDrawerToggle(activity, drawerLayout!!, toolbar, 0, 0) {
            // Logs the open, then lets back presses close the drawer.
            override fun onDrawerOpened(drawerView: View) {
                eventLogger.logDrawerOpened()
                super.onDrawerOpened(drawerView)
                backPressedCallback.isEnabled = true
            }

            // Hands back presses to default handling again once the drawer closes.
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                backPressedCallback.isEnabled = false
            }
        }

    /**
     * Installs applyWindowInsets on the drawer layout, so inset changes pad the navigation view.
     */
    private fun setupInsets() {
        drawerLayout?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, ::applyWindowInsets)
        }
    }

    private fun applyWindowInsets(v: View?, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Top padding equals the status bar inset, for example 63 px gives paddingTop 63. Left,
        // right and bottom padding are reset to 0.
        navView!!.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        ViewCompat.dispatchApplyWindowInsets(v!!, insets)
        return insets
    }

    /**
     * Uses the first header view, which must contain the container, name and email ids.
     */
    private fun bindNavHeader() {
        navView!!.getHeaderView(0).run {
            navHeaderContainer = findViewById(R.id.header_container)
            navHeaderName = findViewById(R.id.header_name)
            navHeaderEmail = findViewById(R.id.header_email)
        }
    }

    private fun registerBackCallback() {
        (activity as AppCompatActivity).onBackPressedDispatcher.addCallback(
            activity as LifecycleOwner, backPressedCallback
        )
    }

    /**
     * The menu is refreshed for every result. Only success and error show a toast, short for
     * success and long for error.
     */
    private fun showLogoutResult(logoutResult: LogoutResult) {
        updateLoggedInState()
        when {
            logoutResult is LogoutResult.Success -> {
                Toast.makeText(activity, R.string.dialog_logout_ok, Toast.LENGTH_SHORT)
                    .show()
            }
            logoutResult is LogoutResult.Error -> {
                Toast.makeText(activity, R.string.logout_error_generic_title, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Builds the helper component from this activity and the shared app component, then injects it
     * into googleApiHelper.
     */
    private fun injectDependencies() {
        GoogleApiHelperComponent.builder()
            .activity(activity)
            .appComponent(AppComponent.instance())
            .build()
            .inject(googleApiHelper)
    }
}
