/*
 * Hosts a location input view and forwards its events to a LocationViewModel, then reacts to the
 * view model's LiveData and Flow outputs. Dependencies are injected in onAttach through
 * LocationComponentProvider before anything touches the view model, because its factory is an
 * injected field. The layout is chosen in onInflate and inflated in onCreateView. It is wired in
 * onViewCreated, where every observer and collector is bound to the view lifecycle. A location
 * result opens a map destination, while a suggestion search opens an address autocomplete screen
 * whose result goes back to the view model.
 */
package com.renvalio.location.ui.searchbox

import app.analytics.AnalyticsTracker as Tracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import serp.screen.verticals.ErrorHandler
import com.renvalio.location.R
import com.renvalio.location.widget.input.LocationInputView
import launcher.ActivityLauncher
import launcher.registerActivityLauncher
import com.renvalio.navigation.destinations.location.AddressAutocompleteDestination
import config.InputConfig
import core.CoreDependency
import app.core.managedComponent
import errors.LocationError
import features.LocationSearchAddressFeatureHandler
import injection.ComponentInjector
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.LocationInputViewListener
import locationsearch.LocationPresenter
import locationsearch.LocationViewModel
import locationsearch.LocationViewModelFactory
import maps.MapDestination
import app.navigation.Navigator
import platform.PlatformDependency
import app.settings.AppSettingsDispatcher
import suggestions.SuggestionSourceChecker

class LocationFragment : Fragment() {
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var appSettingsDispatcher: AppSettingsDispatcher
    @Inject lateinit var locationSearchAddressFeatureHandler: LocationSearchAddressFeatureHandler
    @Inject lateinit var inputConfig: InputConfig
    @Inject lateinit var suggestionSourceChecker: SuggestionSourceChecker
    @Inject lateinit var viewModelFactory: LocationViewModelFactory
    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var locationError: LocationError
    @Inject lateinit var analyticsTracker: Tracker
    @Inject lateinit var coreDependency: CoreDependency
    @Inject lateinit var platformDependency: PlatformDependency

    private val locationComponent: ComponentInjector by managedComponent(LocationComponentProvider)

    /**
     * Defaults to the slim layout; onInflate may replace it before onCreateView reads it.
     */
    @LayoutRes
    private var layoutId = R.layout.fragment_location

    /**
     * Casts the fragment's root view, so the inflated layout's root must be a LocationInputView,
     * and this only works while the view exists.
     */
    private val inputView: LocationInputView get() = view as LocationInputView

    /**
     * Created lazily on first access with the injected factory, so it must not be read before
     * onAttach has injected viewModelFactory.
     */
    private val viewModel: LocationViewModel by viewModels { viewModelFactory }

    /**
     * Built on each use for the current view, so it also needs the view to exist.
     */
    private val presenter: LocationPresenter
        get() = LocationPresenter(
            requireFragmentManager(),
            errorHandler,
            inputView,
            viewModel,
            appSettingsDispatcher
        )

    /**
     * Turns input view events into view model calls; setupInputView installs it on the view.
     */
    private val inputViewListener = object : LocationInputViewListener {
        override fun onInputClick(view: View?) {
            // If either flag is on, the autocomplete screen opens with no screen name; the view
            // model is told of the click in every case.
            if (locationSearchAddressFeatureHandler.isEnabled() ||
                suggestionSourceChecker.isSuggestionSourceEnabled()
            ) {
                goToAddressSuggestionsScreen()
            }
            viewModel.onInputClicked()
        }

        override fun onGeoLocationClick(view: View) = requestCurrentLocation()

        override fun onTextChanged(text: String) = viewModel.onTextChanged(text)

        // The hosting activity must implement DrawerLayoutOpener, or this cast throws.
        override fun onMenuClick(view: View) = (activity as DrawerLayoutOpener).openDrawer()

        override fun onDoneClick(view: View) {
            inputView.validateLocation().also { viewModel.onLocationChecked(it) }
        }
    }

    /**
     * Registered in onAttach; goToAddressSuggestionsScreen sets its destination before each
     * navigation.
     */
    private lateinit var addressAutoCompleteDestinationForResult: ActivityLauncher

    private fun observeViewModel() {
        with(viewModel) {
            // Observed with viewLifecycleOwner. Location must be
            // non-null, and a missing postcode becomes an empty id.
            locationLive().observe(viewLifecycleOwner) { location ->
                navigator.navigate(
                    requireActivity(),
                    MapDestination(
                        MapDestination.Target.Point(
                            id = location!!.postcode.orEmpty(),
                            latitude = location.latitude,
                            longitude = location.longitude,
                            analyticsLabel = locationSearchAddressFeatureHandler.formatAddress(location.address),
                            analyticsOptions = MapDestination.Options(location.name)
                        )
                    )
                )
            }
            suggestionsLive().observe(viewLifecycleOwner) { presenter.display(it!!, locationSearchAddressFeatureHandler.isEnabled()) }
            // Only the first component of the result is used, and a null screen name skips
            // navigation.
            searchResultLive().observe(viewLifecycleOwner) { (screenName) ->
                if (screenName == null) return@observe
                goToAddressSuggestionsScreen(screenName)
            }
        }
    }

    private fun setupInputView() {
        // The view is configured before the listener is attached, and then the feature handler
        // binds to the same view.
        inputView.setup(inputConfig, locationSearchAddressFeatureHandler)
        inputView.setOnLocationInputViewListener(inputViewListener)
        locationSearchAddressFeatureHandler.attach(inputView)
    }

    /**
     * Called from the geolocation button and whenever location permission is reported granted; it
     * updates the progress state and then asks the view model for location updates.
     */
    fun requestCurrentLocation() {
        inputView.setGeoLocationProgress(hide = true)
        viewModel.requestLocationUpdates()
    }

    fun onLocationSubmitted(location: String) {
        viewModel.submitLocation(location)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after super for any request code and passes the current input view, so the view
        // must exist when a result arrives.
        locationSearchAddressFeatureHandler.handleActivityResult(inputView)
    }

    override fun onAttach(context: Context) {
        // Injection comes first, so injected fields, including the view model factory, are set
        // before super runs and before the launcher callback can reach viewModel.
        locationComponent.inject(this)
        super.onAttach(context)
        // Results from the autocomplete screen go to viewModel.onAddressResult.
        addressAutoCompleteDestinationForResult = registerActivityLauncher(this) {
            viewModel.onAddressResult(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutId, container, false)

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // Reads slimLayout from the LocationInputView styleable on the fragment tag. A missing
        // attribute counts as true, so only slimLayout="false" selects fragment_location_fat; the
        // typed array is recycled afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.LocationInputView)?.let {
            val isSlim = it.getBoolean(R.styleable.LocationInputView_slimLayout, true)
            layoutId = if (isSlim) R.layout.fragment_location else R.layout.fragment_location_fat
            it.recycle()
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model is notified on every resume, after super.
        viewModel.onResumed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered against viewLifecycleOwner, which is available from this
        // callback on.
        observeViewModel()
        setupInputView()
       // Errors from the view model are shown until the view is destroyed, when the view lifecycle
       // scope cancels this coroutine.
       viewLifecycleOwner.lifecycleScope.launch {
           viewModel.errors().collect {
               locationError.showError(it)
           }
       }
        viewLifecycleOwner.lifecycleScope.launch {
            // Every emission that reports the permission as granted triggers a location request;
            // denials are ignored.
            locationError.observeGeoPermission(viewLifecycleOwner, requireActivity().activityResultRegistry).collect { (hasPermission) ->
                if (hasPermission) {
                    requestCurrentLocation()
                }
            }
        }
    }

    /**
     * Relies on the launcher registered in onAttach. The input click uses the default null screen
     * name, and "/home" is always passed as the first parameter.
     */
    fun goToAddressSuggestionsScreen(screenName: String? = null) {
        addressAutoCompleteDestinationForResult.setDestination(AddressAutocompleteDestination(
            AddressAutocompleteDestination.AddressAutocompleteParams("/home", screenName)
        ))

        navigator.navigate(requireActivity(), addressAutoCompleteDestinationForResult)
    }

    /**
     * The hosting activity implements this so the menu button can open its drawer.
     */
    interface DrawerLayoutOpener {
        fun openDrawer()
    }
}
