/*
 * Shows a restaurant's information screen, with about text, opening times per service, a location
 * map, a hygiene rating, an alcohol licence, a trader declaration, cuisines, a colophon and a
 * report link. onCreate injects dependencies, restores the map state, binds views, asks the view
 * model for data built from the launching intent, and observes its LiveData. Each result is
 * handed, with this activity as RestaurantInfoView, to the presenter, and the view methods below
 * fill or hide each section. The mapState field and the per-section visibility flags decide
 * together which sections show when the map is collapsed or expanded. The hygiene section is only
 * observed when its feature flag is on.
 */
package com.renvalio.restaurantinfo.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import action.InfoAction
import openingTimes.OpeningTimesAdapter
import analytics.EventLogger
import app.browser.LaunchInDefaultBrowser as DefaultBrowserLauncher
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import restaurant.hygiene.HygieneError as HygieneResult
import com.renvalio.widgets.ShimmerLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ratings.RatingsSiteUrls
import app.util.CountryContactProvider
import app.config.Country
import app.crashreport.CrashLogger
import databinding.RestaurantInfoBinding
import app.core.AppComponent
import di.componentOf
import app.error.InfoError
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import app.help.destination.HelpArticleDestination
import serp.content.ContentLocationConstraintFactory
import serp.content.getCountryId
import restaurant.DisplayColophon as Colophon
import restaurant.RestaurantDeepLink
import injection.DaggerRestaurantInfoComponent
import app.restaurantinfo.di.RestaurantInfoComponent
import java.util.Locale
import javax.inject.Inject
import app.colophon.ui.Colophon as ColophonSection
import legalui.LinkTextButton
import app.destination.MailToDestination
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import app.navigation.Navigator
import restaurant.info.view.RestaurantInfoPresenter
import restaurant.info.view.RestaurantInfoView
import restaurantinfo.R
import restaurantinfo.fsaNotAvailableEvent
import restaurantinfo.hygieneScoreEvent
import restaurantinfo.infoScreenEvent
import restaurantinfo.linkInfoEvent
import restaurantinfo.mapExpandedEvent
import restaurantinfo.viewRatingEvent
import router.DeepLinkNavigator
import app.launch.ErrorDialogPresenter
import app.theme.JetTheme
import theming.resolveThemeAttribute
import app.events3.EventSink
import android.text.TextUtils
import app.variantstring.VariantStringPicker
import viewmodel.RestaurantInfoViewModel
import viewmodel.RestaurantInfoViewModelFactory
import design.R as DesignR
import icons.R as IconsR

class RestaurantInfoActivity : AppCompatActivity(), RestaurantInfoView, OnMapReadyCallback {

    /**
     * All injected fields are set by injectDependencies, the first call in onCreate after super,
     * so nothing may touch them before that point.
     */
    @Inject
    lateinit var viewModelFactory: RestaurantInfoViewModelFactory

    @Inject
    lateinit var infoBinder: RestaurantInfoPresenter

    @Inject
    lateinit var eventSink: EventSink

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var picasso: Picasso

    /**
     * Its ratingsSiteUrls map is keyed by country, and showFsaDescription and openWebsite both
     * look up countryCode in it.
     */
    @Inject
    lateinit var restaurantInfoConfig: RatingsSiteUrls

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var launchInDefaultBrowser: DefaultBrowserLauncher

    @Inject
    lateinit var variantStringPicker: VariantStringPicker

    @Inject
    lateinit var infoEmailTalleVik: CountryContactProvider

    private lateinit var toolbar: Toolbar
    /**
     * Gets the activity's lifecycle calls forwarded one by one from the overrides below, and is
     * given nestedScrollView in bindViews and its expanded flag by expandMap and collapseMap.
     */
    private lateinit var mapView: WrappedMap
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var expandMapFab: FloatingActionButton
    private lateinit var contentAbout: ViewGroup
    private lateinit var showMoreButton: MaterialButton
    private lateinit var showLessButton: MaterialButton
    private lateinit var aboutDescriptionTextView: TextView
    private lateinit var scrollingContent: ViewGroup
    private lateinit var contentOpeningTimes: ViewGroup
    private lateinit var contentLocation: ConstraintLayout
    private lateinit var mapViewContainer: MaterialCardView
    private lateinit var addressLine1TextView: TextView
    private lateinit var addressLine2TextView: TextView
    private lateinit var emailButton: MaterialButton
    private lateinit var contentAlcoholLicence: ViewGroup
    private lateinit var alcoholLicenceDescriptionTextView: TextView
    private lateinit var alcoholLicenceLoading: ShimmerLayout
    private lateinit var contentTraderDeclaration: ViewGroup
    private lateinit var traderDeclaration: TextView
    private lateinit var fsaContent: View
    private lateinit var fsaLoadingShimmer: ShimmerLayout
    private lateinit var fsaImage: ImageView
    private lateinit var fsaImageFallbackTextView: TextView
    private lateinit var fsaLastInpectionTextView: TextView
    private lateinit var fsaDescriptionTextView: TextView
    private lateinit var findOutAboutFsaButton: TextView
    private lateinit var cuisinesHeader: TextView
    private lateinit var cuisinesDescription: TextView
    private lateinit var contentCuisines: ViewGroup
    private lateinit var locationLoading: ShimmerLayout
    private lateinit var openingTimesTabLayout: TabLayout
    private lateinit var openingTimesAdapter: OpeningTimesAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var aboutLoading: ShimmerLayout

    /**
     * These flags record whether a section has content, separately from its current visibility, so
     * collapseMap can bring back only the sections that were shown before the map was expanded.
     */
    private var aboutVisible = true
    private var alcoholLicenceVisible = true
    private var openingTimesVisible = true
    /**
     * Overwritten by moveMapCamera before it calls getMapAsync, so onMapReady reads the
     * coordinates and zoom the presenter supplied.
     */
    private var mapLatLng = LatLng(Double.MIN_VALUE, Double.MIN_VALUE)
    private var mapZoom = Float.MIN_VALUE
    /**
     * Stays at Integer.MAX_VALUE until setPhoneNumberLines runs; while it does, no line count
     * exceeds it, so the about text is never marked truncated.
     */
    private var collapsedMaxLines = Integer.MAX_VALUE
    /**
     * Holds MAP_STATE_COLLAPSED or MAP_STATE_EXPANDED, is saved in onSaveInstanceState, and is
     * read back by restoreState before the views exist.
     */
    private var mapState = MAP_STATE_COLLAPSED
    /**
     * Set by updateAboutMaxLines; toggleAboutExpansion does nothing while it is false.
     */
    private var aboutTextTruncated = false
    /**
     * Assigned from the feature flag in observeViewModel; until then it is false, so collapseMap
     * leaves the hygiene section hidden.
     */
    private var fsaEnabled = false
    private lateinit var restaurantInfoComponent: RestaurantInfoComponent

    private val viewModel: RestaurantInfoViewModel by viewModels { viewModelFactory }

    /**
     * Read from the query string of the intent's data URI, falling back to an empty string when
     * the URI or the parameter is absent.
     */
    private val restaurantSeoName: String by lazy {
        intent.data?.getQueryParameter(EXTRA_RESTAURANT_SEO_NAME) ?: ""
    }

    /**
     * A null value here makes buildRequest choose a SEO-only deep link.
     */
    private val restaurantId: String? by lazy {
        intent.data?.getQueryParameter(EXTRA_RESTAURANT_ID)
    }

    private val deepLinkFlag: Boolean by lazy {
        intent.getBooleanExtra("Dispatcher.DeepLink", false)
    }

    /**
     * Inflated on first access in setContentView, so binding and the findViewById calls in
     * bindViews refer to the same view tree.
     */
    private val binding: RestaurantInfoBinding by lazy { RestaurantInfoBinding.inflate(layoutInflater) }

    /**
     * Each value's name is the request key that registerFragmentResults listens on.
     */
    enum class FragmentResultKey {
        ERROR_PRIMARY_BUTTON_INFO_SCREEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (i in 0 until 10) {
            ViewCompat.generateViewId()
        }
        // Injection must come first because viewModelFactory, used by the viewModels delegate, and
        // every other injected field are lateinit.
        injectDependencies()
        // mapState is restored before bindViews so the layout listener set there can re-expand the
        // map after the first layout.
        restoreState(savedInstanceState)
        setContentView(binding.root)
        registerFragmentResults()
        bindViews()
        // mapView is only assigned in bindViews, so it must run first, and the map must be created
        // before moveMapCamera calls getMapAsync.
        mapView.onCreate(savedInstanceState)
        setUpToolbar()
        bindInfo()
        requestInitialData()
        observeViewModel()
        eventLogger.log(infoScreenEvent())
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // While the map is expanded, back collapses it rather than leaving the screen.
        when (mapState) {
            MAP_STATE_COLLAPSED -> super.onBackPressed()
            MAP_STATE_EXPANDED -> collapseMap()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Always reports the up item as handled after handleNavigateUp has run.
        android.R.id.home -> handleNavigateUp().run { true }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logMessage("onResume", "Global InfoActivity")
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MAP_STATE_BUNDLE_KEY, mapState)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun loadHygieneImage(
        hygieneResult: HygieneResult,
        imageLoadingCallback: Callback,
    ) {
        fsaImage.tag = hygieneResult.imageUrl
        fsaImage.contentDescription = buildHygieneDescription(hygieneResult)
        picasso.load(hygieneResult.imageUrl)
            .into(fsaImage, imageLoadingCallback)
    }

    override fun hideServiceNames() {
        openingTimesVisible = false
        contentOpeningTimes.isVisible = false
    }

    override fun showOpeningTimesSection() {
        // Shows the about section's loading shimmer and disables the section; setPhoneNumber hides
        // the shimmer and enables it again.
        aboutLoading.isVisible = true
        contentAbout.isEnabled = false
    }

    override fun setOpeningTimes(loadingData: List<DisplayOpeningTimesByService>) {
        openingTimesAdapter.setDailyOpeningTimes(loadingData)
        contentOpeningTimes.isVisible = true
        openingTimesVisible = true
        // Every tab gets the same delivery label, whatever its position.
        TabLayoutMediator(openingTimesTabLayout, viewPager) { tab, _ ->
            tab.text = resources.getString(R.string.delivery)
        }.attach()
    }

    override fun hidePhoneNumber() {
        aboutVisible = false
        contentAbout.isVisible = false
    }

    override fun setPhoneNumber(aboutText: String) {
        // While the map is expanded the section stays hidden, and setting aboutVisible lets
        // collapseMap show it later.
        if (isMapCollapsed) {
            contentAbout.isVisible = true
        }
        aboutVisible = true
        contentAbout.isEnabled = true
        aboutDescriptionTextView.text = aboutText
        aboutDescriptionTextView.isVisible = true
        aboutLoading.isVisible = false
        // The text view's width is only known after layout, so the line count is measured in a
        // one-shot global layout listener that removes itself before measuring.
        aboutDescriptionTextView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    aboutDescriptionTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateAboutMaxLines(aboutText)
                }
            })
    }

    override fun setPhoneNumberLines(lines: Int) {
        collapsedMaxLines = lines
        // Applies the new limit at once, so the text shows collapsed until the user expands it.
        aboutDescriptionTextView.maxLines = collapsedMaxLines
    }

    override fun hideAddress() {
        alcoholLicenceVisible = false
        contentAlcoholLicence.isVisible = false
    }

    override fun setAddress(alcoholLicenseId: String) {
        // As with the about section, this shows only while the map is collapsed and otherwise
        // waits for collapseMap.
        if (isMapCollapsed) {
            contentAlcoholLicence.isVisible = true
        }
        alcoholLicenceVisible = true
        // Inserts alcoholLicenseId into the alcohol licence string resource with String.format.
        alcoholLicenceDescriptionTextView.text =
            String.format(getString(R.string.alcohol_license_text), alcoholLicenseId)
        alcoholLicenceDescriptionTextView.isVisible = true
        alcoholLicenceLoading.isVisible = false
    }

    override fun setTraderDeclaration(declaration: SpannableStringBuilder) {
        contentTraderDeclaration.isVisible = true
        traderDeclaration.text = declaration
        // LinkMovementMethod makes the clickable spans inside the declaration respond to taps.
        traderDeclaration.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun openTraderDeclaration() {
        navigator.navigateTo(this, HelpArticleDestination(getCountryId(countryCode)))
    }

    override fun setInspectionDate(formattedInspectionDate: String) {
        fsaLastInpectionTextView.isVisible = true
        // Clearing the background removes whatever the view showed while loading, once the real
        // date is set.
        fsaLastInpectionTextView.background = null
        fsaLastInpectionTextView.text =
            getString(R.string.last_inspection_date, formattedInspectionDate)
    }

    override fun hideInspectionDate() {
        fsaLastInpectionTextView.isVisible = false
    }

    override fun setNameAndAddress(text: String) {
        fsaImageFallbackTextView.text = text
        fsaImageFallbackTextView.isVisible = true
        // isInvisible keeps the image's layout space while the fallback text is shown in its
        // place.
        fsaImage.isInvisible = true
        fsaImage.background = null
    }

    override fun setHygieneRating(hygieneResult: HygieneResult) {
        fsaDescriptionTextView.setText(R.string.label_food_hygiene_description)
        fsaDescriptionTextView.background = null
        // The tag carries the result to onFsaButtonClicked, which does nothing while the tag is
        // null.
        findOutAboutFsaButton.tag = hygieneResult
        eventLogger.log(hygieneScoreEvent(hygieneRatingKey(hygieneResult)))
    }

    override fun hideHygieneRating() {
        // With no rating, only the default text linking to the ratings site is left visible in the
        // section.
        showFsaDescription()
        fsaImage.isVisible = false
        fsaImageFallbackTextView.isVisible = false
        fsaLastInpectionTextView.isVisible = false
        findOutAboutFsaButton.isVisible = false
    }

    fun showFsaDescription() {
        // Map.getValue throws NoSuchElementException if countryCode has no entry, so every country
        // that reaches this screen needs a ratings site.
        val ratingsSite = restaurantInfoConfig.ratingsSiteUrls.getValue(countryCode)
        fsaDescriptionTextView.text = getString(R.string.label_default_food_hygiene_text, ratingsSite.url)
        fsaDescriptionTextView.background = null
        fsaDescriptionTextView.linksClickable = true
        // Web URLs in the text are linkified, and a tap on any of them opens the configured
        // ratings site through openWebsite, not the tapped URL.
        fsaDescriptionTextView.movementMethod =
            BetterLinkMovementMethod.linkify(Linkify.WEB_URLS, fsaDescriptionTextView)
                .setOnLinkClickListener { _, _ -> openWebsite() }
    }

    override fun setDescription(cuisines: String) {
        contentCuisines.isVisible = true
        cuisinesDescription.text = cuisines
    }

    override fun hideDescription() {
        contentCuisines.isVisible = false
    }

    override fun setServiceNames(serviceTypes: List<String>) {
        // Same rule as the other sections: made visible only while the map is collapsed, with the
        // flag set in either case.
        if (isMapCollapsed) {
            contentOpeningTimes.isVisible = true
        }
        openingTimesVisible = true
        // position indexes serviceTypes, so the list needs an entry for every page the adapter
        // holds, or the tab label lookup throws.
        TabLayoutMediator(openingTimesTabLayout, viewPager) { tab, position ->
            tab.text = serviceTypes[position]
        }.attach()
    }

    override fun onImageLoaded() {
        fsaImage.background = null
    }

    override fun setAddressLineTwo(address: String) {
        addressLine2TextView.isVisible = true
        addressLine2TextView.text = address
    }

    override fun setAddressLineOne(address: String) {
        addressLine1TextView.isVisible = true
        addressLine1TextView.text = address
    }

    override fun hideMap() {
        mapViewContainer.isVisible = false
        locationLoading.isVisible = false
    }

    override fun hideHygieneDetails() {
        eventLogger.log(fsaNotAvailableEvent())
    }

    override fun updateHygieneSection() {
        fsaLoadingShimmer.stopShimmer()
    }

    override fun moveMapCamera(latLong: LatLng, zoom: Float) {
        // Stores the target first; getMapAsync later calls onMapReady on this activity, which
        // reads mapLatLng and mapZoom.
        locationLoading.isVisible = false
        mapLatLng = latLong
        mapZoom = zoom
        mapView.getMapAsync(this)
        mapViewContainer.isVisible = true
        expandMapFab.show()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Applies the raw map style, hides the map toolbar, centres the camera on the stored point
        // and zoom, and adds one marker there.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_style_json))
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, mapZoom))
        googleMap.addMarker(MarkerOptions().position(mapLatLng))
    }

    override fun hideOpeningTimesMessage() {
        // Shows the location shimmer; moveMapCamera and hideMap both hide it again.
        locationLoading.isVisible = true
    }

    override fun setEmail(email: String) {
        with(emailButton) {
            isVisible = true
            setOnClickListener {
                onEmailClicked(email)
            }
        }
    }

    override fun showReportProblem() {
        binding.reportButton.isVisible = true
    }

    override fun setReportProblemUrl(reportRestaurantUrl: String) {
        // Compose content renders a link-style button that opens reportRestaurantUrl in the
        // default browser.
        binding.reportButton.setContent {
            JetTheme {
                LinkTextButton(
                    getString(R.string.report_legal_concern),
                    onClick = {
                        launchInDefaultBrowser.launch(this@RestaurantInfoActivity, reportRestaurantUrl)
                    }
                )
            }
        }
    }

    override fun setRatingDetails(colophon: Colophon?) {
        val content = binding.colophonSection
        // The section is made visible even when colophon is null, in which case the composition
        // draws nothing inside it.
        content.isVisible = true
        content.setContent {
            JetTheme {
                if (colophon != null) {
                    ColophonSection(
                        colophon,
                        variantStringPicker.pick(),
                        infoEmailTalleVik.forCountry(),
                        onEuCommissionLinkClickListener = { _ ->
                            launchInDefaultBrowser.launch(content.context, colophon.disputeResolutionUrl)
                        },
                        onSendEmailClickListener = { email ->
                            val intent = Intent(Intent.ACTION_SENDTO)
                            intent.data = Uri.parse("mailto:$email")
                            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                            if (intent.resolveActivity(content.context.packageManager) != null) {
                                // The mailto intent is started only when resolveActivity finds a
                                // handler, so a device without a mail app does nothing on tap.
                                content.context.startActivity(intent)
                            }
                        },
                        onLearnMoreClickListener = { _ ->
                            launchInDefaultBrowser.launch(content.context, colophon.traderStatusLink)
                        }
                    )
                }
            }
        }
    }

    private fun onEmailClicked(email: String) {
        navigator.navigateTo(this, MailToDestination(email))
    }

    private fun onFsaButtonClicked(view: View) {
        // A null tag means setHygieneRating has not run yet, so the click is ignored.
        val tag = view.tag ?: return

        // The unchecked cast relies on setHygieneRating being the only code that sets this tag.
        val hygieneResult = tag as HygieneResult
        openUri(Uri.parse(hygieneResult.url))
        eventLogger.log(viewRatingEvent(hygieneResult.rating))
    }

    private fun onShowMoreClicked(view: View) {
        toggleAboutExpansion()
    }

    private fun onShowLessClicked(view: View) {
        toggleAboutExpansion()
    }

    private fun onExpandMapClicked(view: View) {
        when (mapState) {
            // The content description flips with the state so accessibility services announce the
            // action the next tap will take.
            MAP_STATE_COLLAPSED -> {
                expandMap()
                eventLogger.log(mapExpandedEvent())
                view.contentDescription = getString(R.string.collapse_map_content_description)
            }
            MAP_STATE_EXPANDED -> {
                collapseMap()
                // Collapsing logs the info screen event again, as onCreate does.
                eventLogger.log(infoScreenEvent())
                view.contentDescription = getString(R.string.expand_map_content_description)
            }
        }
    }

    private val isMapCollapsed
        get() = !isMapExpanded

    private val isMapExpanded
        get() = mapState == MAP_STATE_EXPANDED

    private fun restoreState(bundle: Bundle?) {
        // With no saved bundle mapState keeps its collapsed default; a saved bundle without the
        // key also yields collapsed.
        bundle?.run {
            mapState = getInt(MAP_STATE_BUNDLE_KEY, MAP_STATE_COLLAPSED)
        }
    }

    @Suppress("LongMethod")
    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        nestedScrollView = findViewById(R.id.nestedScrollView)

        // Runs once, after the first layout pass, so a map state restored as expanded is
        // re-applied to views that now have sizes.
        nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (mapState == MAP_STATE_EXPANDED) {
                        expandMap()
                    }
                }
            })

        scrollingContent = findViewById(R.id.scrollingContent)

        fsaContent = findViewById(R.id.contentFsa)
        fsaImage = findViewById(R.id.fsaImage)
        fsaImageFallbackTextView = findViewById(R.id.fsaImageFallbackTextView)
        fsaLoadingShimmer = findViewById(R.id.fsaLoadingShimmer)
        fsaLastInpectionTextView = findViewById(R.id.fsaLastInspectionTextView)
        fsaDescriptionTextView = findViewById(R.id.fsaDescriptionTextView)
        findOutAboutFsaButton = findViewById(R.id.findOutAboutFsaButton)
        findOutAboutFsaButton.setOnClickListener(
            ::onFsaButtonClicked
        )

        contentLocation = findViewById(R.id.contentLocation)
        mapViewContainer = findViewById(R.id.mapViewContainer)
        mapView = findViewById(R.id.mapView)
        // The map view is given the scroll container it sits in.
        mapView.nestedScrollView = nestedScrollView
        expandMapFab = findViewById(R.id.expandMapFab)
        expandMapFab.setOnClickListener(
            ::onExpandMapClicked
        )
        locationLoading = findViewById(R.id.locationLoading)

        addressLine1TextView = findViewById(R.id.addressLine1TextView)
        addressLine2TextView = findViewById(R.id.addressLine2TextView)
        emailButton = findViewById(R.id.emailButton)

        cuisinesHeader = findViewById(R.id.cuisinesHeader)
        cuisinesDescription = findViewById(R.id.cuisinesDescription)
        contentCuisines = findViewById(R.id.contentCuisines)

        contentAbout = findViewById(R.id.contentAbout)
        aboutLoading = findViewById(R.id.aboutLoading)
        showMoreButton = findViewById(R.id.showMoreButton)
        showLessButton = findViewById(R.id.showLessButton)
        aboutDescriptionTextView = findViewById(R.id.aboutDescriptionTextView)
        showMoreButton.setOnClickListener(
            ::onShowMoreClicked
        )
        showLessButton.setOnClickListener(
            ::onShowLessClicked
        )

        contentTraderDeclaration = findViewById(R.id.contentTraderDeclaration)
        traderDeclaration = findViewById(R.id.traderDeclaration)

        contentAlcoholLicence = findViewById(R.id.contentAlcoholLicence)
        alcoholLicenceLoading = findViewById(R.id.alcoholLicenceLoading)
        alcoholLicenceDescriptionTextView = findViewById(R.id.alcoholLicenceDescriptionTextView)

        contentOpeningTimes = findViewById(R.id.contentOpeningTimes)
        openingTimesTabLayout = findViewById(R.id.serviceTypeTabLayout)
        // The adapter is attached before any opening times arrive, and setOpeningTimes and
        // observeViewModel later fill it through setDailyOpeningTimes.
        openingTimesAdapter = OpeningTimesAdapter(this)
        viewPager = findViewById(R.id.openingTimesPager)
        viewPager.adapter = openingTimesAdapter
    }

    private fun isDeepLink() = deepLinkFlag

    private fun handleNavigateUp() {
        // Set when the intent carries the "Dispatcher.DeepLink" boolean extra; up then goes
        // through DeepLinkNavigator with the SEO name instead of finishing.
        if (isDeepLink()) {
            DeepLinkNavigator(
                this,
                navigator,
                restaurantSeoName
            ).navigate()
        } else {
            finish()
        }
    }

    private fun requestInitialData() {
        viewModel.requestData(buildRequest())
    }

    private fun buildRequest(): RestaurantDeepLink {
        val id = restaurantId
        // With an id in the query the request is a menu deep link carrying both values, otherwise
        // a SEO deep link carrying only the name.
        return if (id == null) {
            RestaurantDeepLink.SeoDeepLink(restaurantSeoName)
        } else {
            RestaurantDeepLink.MenuDeepLink(restaurantSeoName, id)
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun expandMap() {
        mapState = MAP_STATE_EXPANDED
        // Scrolling to the top first keeps the map in view once the other sections are hidden.
        nestedScrollView.scrollTo(0, 0)
        mapView.setExpanded(true)
        fsaContent.isGone = true
        contentAbout.isGone = true
        contentOpeningTimes.isGone = true

        // Uses the location section and scroll view from binding, which are the same views bound
        // through findViewById.
        val constraints = ContentLocationConstraintFactory.applyScrollConstraints(
            contentLocation = binding.contentLocation,
            scrollView = binding.nestedScrollView
        )
        constraints.applyTo(contentLocation)
        // The expanded card drops its rounded corners; collapseMap reads the radius back from the
        // theme.
        mapViewContainer.radius = 0f

        expandMapFab.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                IconsR.drawable.ic_pie_fullscreen_fullscreen_exit_large,
                theme
            )
        )
    }

    private fun collapseMap() {
        mapState = MAP_STATE_COLLAPSED
        mapView.setExpanded(false)
        // Each section returns only if its flag says it had content, so sections hidden by the
        // presenter stay hidden.
        if (fsaEnabled) {
            fsaContent.isVisible = true
        }
        if (aboutVisible) {
            contentAbout.isVisible = true
        }
        if (alcoholLicenceVisible) {
            contentAlcoholLicence.isVisible = true
        }
        if (openingTimesVisible) {
            contentOpeningTimes.isVisible = true
        }

        val constraints =
            ContentLocationConstraintFactory.applyPlainConstraints(contentLocation = binding.contentLocation)
        constraints.applyTo(contentLocation)
        mapViewContainer.radius =
            resources.getDimensionPixelSize(resolveThemeAttribute(DesignR.attr.jetRadiusRoundedC)).toFloat()

        expandMapFab.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                IconsR.drawable.ic_pie_fullscreen_fullscreen_expand_large,
                theme
            )
        )
    }

    private fun buildHygieneDescription(hygieneResult: HygieneResult): String =
        if (!TextUtils.isEmpty(hygieneResult.rating) && hygieneResult.rating.length <= 1) {
            String.format(
                Locale.UK,
                "%s. %s. %s",
                getString(R.string.label_food_hygiene_rating),
                hygieneResult.rating,
                hygieneResult.ratingText
            )
        } else {
            String.format(
                Locale.UK,
                "%s. %s",
                getString(R.string.label_food_hygiene_rating),
                hygieneResult.ratingText
            )
        }

    // Rated results are tracked by their score, the others by their status
    private fun hygieneRatingKey(hygieneResult: HygieneResult): String {
        // The "Rated" check ignores case, so "RATED" also selects the score.
        val rating = if (hygieneResult.status.equals("Rated", ignoreCase = true)) {
            hygieneResult.rating
        } else {
            hygieneResult.status
        }
        // For example status "Awaiting Inspection" becomes "awaiting_inspection", and rating "5"
        // stays "5".
        return rating.lowercase(Locale.ROOT).replace(" ", "_")
    }

    private fun openUri(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private fun observeViewModel() {
        viewModel.restaurantInfo.observe(this) { restaurantInfo ->

            if (restaurantInfo != null) {
                // The adapter gets the opening times directly before the presenter binds the rest
                // of the info.
                openingTimesAdapter.setDailyOpeningTimes(
                    restaurantInfo.info.openingTimesByService
                )
                infoBinder.bindDisplayRestaurant(this, restaurantInfo)
            }
        }
        viewModel.infoError.observe(this) {
            if (it != null) {
                // A hygiene error binds an empty rating instead of opening the error dialog, so
                // the rest of the screen keeps working.
                if (it is InfoError.HygieneRating) {
                    infoBinder.bindHygieneRating(this, null)
                    return@observe
                }
                presentInfoSheet(it)
            }
        }
        // The hygiene observer is only registered when the flag is on; otherwise the section is
        // hidden, the not-available event is logged and the shimmer is stopped.
        fsaEnabled = featureFlagManager.isEnabled(FeatureFlag.GLOBAL_MENU_FSA)
        if (fsaEnabled) {
            viewModel.hygieneRating.observe(this) {
                infoBinder.bindHygieneRating(this, it)
            }
        } else {
            fsaContent.isVisible = false
            hideHygieneDetails()
            updateHygieneSection()
        }
    }

    private fun bindInfo() {
        infoBinder.bindDefaultOpeningTimes(this)
    }

    private fun presentInfoSheet(infoError: InfoError) {
        ErrorDialogPresenter(
            this,
            supportFragmentManager
        ).showError(infoError)
    }

    private fun openWebsite(): Boolean {
        val url = Uri.parse(restaurantInfoConfig.ratingsSiteUrls.getValue(countryCode).url)
        openUri(url)
        eventLogger.log(linkInfoEvent())
        // Returns true so the link click counts as handled.
        return true
    }

    private fun injectDependencies() {
        // The component is built only once per activity instance, then injected on every call.
        if (!::restaurantInfoComponent.isInitialized) {
            restaurantInfoComponent = DaggerRestaurantInfoComponent.builder()
                .setActivity(this)
                .setAppComponent(componentOf(application) as AppComponent)
                .build()
        }

        restaurantInfoComponent.inject(this)
    }

    private fun registerFragmentResults() {
        FragmentResultKey.values().forEach { fragmentResultKey ->
            when (fragmentResultKey) {
                FragmentResultKey.ERROR_PRIMARY_BUTTON_INFO_SCREEN -> {
                    // The listener is bound to this activity's lifecycle; a result under the
                    // enum's name retries loading the info for the same SEO name.
                    supportFragmentManager.setFragmentResultListener(
                        fragmentResultKey.name,
                        this
                    ) { _, _ ->
                        viewModel.retryShowInfo(InfoAction.RetryShowInfo(restaurantSeoName))
                    }
                }
            }
        }
    }

    private fun toggleAboutExpansion() {
        if (!aboutTextTruncated) {
            return
        }
        // maxLines is MAX_VALUE when expanded and collapsedMaxLines when collapsed, and the tap
        // switches between them. With collapsedMaxLines 4, the first tap sets MAX_VALUE and shows
        // the less button, and the second sets 4 and shows the more button again.
        when (aboutDescriptionTextView.maxLines) {
            Integer.MAX_VALUE -> {
                // Starting a delayed transition on the scrolling content animates the change in
                // text height.
                TransitionManager.beginDelayedTransition(scrollingContent)
                aboutDescriptionTextView.maxLines = collapsedMaxLines
                showMoreButton.isVisible = true
                showLessButton.isVisible = false
            }
            collapsedMaxLines -> {
                TransitionManager.beginDelayedTransition(scrollingContent)
                aboutDescriptionTextView.maxLines = Integer.MAX_VALUE
                showMoreButton.isVisible = false
                showLessButton.isVisible = true
            }
        }
    }

    private fun updateAboutMaxLines(aboutDescription: String) {
        val staticLayout = buildStaticLayout(
            aboutDescription,
            aboutDescriptionTextView.width,
            aboutDescriptionTextView.paint
        )
        // For example, with collapsedMaxLines 4, text that lays out in 7 lines is truncated and
        // shows the more button, while text that fits in 3 lines hides it.
        val truncated = staticLayout.lineCount > collapsedMaxLines

        if (truncated) showShowMoreButton() else hideShowMoreButton()
        aboutTextTruncated = truncated
    }

    private fun showShowMoreButton() {
        showMoreButton.isVisible = true
    }

    private fun hideShowMoreButton() {
        showMoreButton.isVisible = false
    }

    companion object {
        private const val EXTRA_RESTAURANT_SEO_NAME = "restaurantSeoName"
        private const val EXTRA_RESTAURANT_ID = "restaurantId"
        /**
         * These values are stored as an int under MAP_STATE_BUNDLE_KEY and compared in
         * onBackPressed and onExpandMapClicked.
         */
        private const val MAP_STATE_COLLAPSED = 0
        private const val MAP_STATE_EXPANDED = 1
        private const val MAP_STATE_BUNDLE_KEY = "MAP_STATE_BUNDLE_KEY"
    }
}
