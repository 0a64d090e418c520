/*
 * Lets the user pick an address through an autocomplete search box and turns that choice into a
 * saved address. A picked suggestion takes one of three routes: a history entry is used as it is,
 * an autocomplete entry goes to a place-details lookup, and the current-location entry asks the
 * view model for a location, which is then reverse-geocoded. Each route ends in
 * handleAddressSelection. That method either saves the address and closes through the host
 * callback, asks for a street number and then geocodes again, or asks for more detail. A pending
 * lookup's input is kept in requestPlaceId, requestLocation or requestAddress and in the
 * saved-state bundle, so onStart can restart a lookup that onSaveInstanceState cancelled. The host
 * activity must implement ChooseAddressCallback and be a ComponentHost whose component is a
 * LocationComponent.
 */
package com.renvalio.location.ui.autocomplete;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.renvalio.location.R;
import com.renvalio.location.api.model.domain.SearchAddress;
import com.renvalio.location.data.autocomplete.Suggestion;
import com.renvalio.location.data.autocomplete.SuggestionAdapter;
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment;
import com.renvalio.location.widget.MaterialAutoCompleteTextView;

import addresses.AddressSaver;

import app.analytics.AnalyticsTracker;

import chooseaddress.AddressGeocodeCallback;
import chooseaddress.ChooseAddressCallback;
import chooseaddress.ChooseAddressViewModel;
import chooseaddress.LocationAddressCallback;

import injection.ComponentHost;
import core.PaymentMethod;
import app.location.LocationPermissionException;

import locationdi.LocationComponent;

import dialogs.JetDialogCallback;

import errors.AddressError;

import events.AnalyticsEventBuilder;

import geo.LocationService;
import geo.PlaceService;

import geocode.GeocodeDetails;
import geocode.GeocodeResult;

import java.util.ArrayList;

import javax.inject.Inject;

import softkeyboard.KeyboardHelper;

import app.crashreport.CrashLogger;
import logging.Logger;

import app.util.ConnectivityChecker;

import kotlin.Unit;

import nonetwork.NoNetworkDialog;

import postcode.PostcodePattern;

import app.config.Country;

import retry.RetryHelper;

import settings.SettingsStore;

import storage.DataHelper;
import storage.PreferencesHelper;

import subscription.Subscription;
import subscription.SubscriptionManager;

import suggestions.SuggestionCallback;


import tracking.AddressSearchTracker;

import viewmodel.ViewModelFactory;

import widgets.DialogHelper;
import widgets.ViewUtils;

/**
 * Implements the listener interfaces so that the place, address and location callbacks, the street
 * number dialog and the no-network dialog all report back into this one fragment and its shared
 * fields.
 */
public class ChooseAddressFragment extends Fragment implements SuggestionAdapter.Listener,
		StreetNumberDialogFragment.StreetNumberListener, AddressCallback.Listener,
        PlaceIdCallback.Listener, JetDialogCallback {

	private static final String TAG = ChooseAddressFragment.class.getSimpleName();

	@Inject
    ViewModelFactory viewModelFactory;

    private ChooseAddressViewModel viewModel;

    /**
     * Both lookup services are fetched through their Provider at the moment each request starts.
     */
    @Inject
	javax.inject.Provider<LocationService> locationProvider;

	@Inject
	javax.inject.Provider<PlaceService> placeProvider;

	@Inject
	SuggestionCallback suggestionCallback;

	@Inject
	SuggestionAdapter suggestionAdapter;
	
	@Inject
	KeyboardHelper keyboardHelper;

	@Inject
	SubscriptionManager subscriptions;

	@Inject
	CrashLogger logger;

	@Inject
	PostcodePattern postcodePattern;

    @Inject
    AddressSaver addressSaver;

	@Inject
	AnalyticsTracker eventTracker;

	@Inject
	AddressSearchTracker searchTracker;

	@Inject
	PreferencesHelper preferencesHelper;
	
	/**
	 * Registers the location permission request and handles location errors; the boolean that
	 * handleError returns is passed on as hasShownNoNetworkDialog.
	 */
	@Inject
	PaymentMethod errorHandler;
	
	@Inject
	Country country;

	@Inject
	SettingsStore settingsStore;

	@Inject
	DialogHelper dialogHelper;

	@Inject
	RetryHelper retryHelper;

	/**
	 * isConnected is checked before each user-started network action, and the no-network dialog is
	 * shown when it returns false.
	 */
	@Inject
	ConnectivityChecker userSession;

	@Inject
	DataHelper dataHelper;

	/**
	 * Comes from the host activity in attachCallback, or from the deprecated setter; every use
	 * outside showErrorMessage checks for null first.
	 */
	private ChooseAddressCallback callback;

	/**
	 * One handle per kind of lookup, so onSaveInstanceState can cancel each one; the same handles
	 * are also added to the shared subscriptions container.
	 */
	private Subscription placeIdSubscription;
	private Subscription locationSubscription;
	private Subscription addressSubscription;

	private MaterialAutoCompleteTextView searchBox;

	/**
	 * Records that the "Accepted" permission event was tracked; a LocationPermissionException
	 * clears it so the next location success is tracked again. It is not kept in the saved state.
	 */
	private boolean permissionAccepted;
	/**
	 * Set to true when the current-location suggestion is picked, and back to false on either a
	 * location result or a failure.
	 */
	boolean locationSearchInProgress = false;
	boolean wasScreenEventLogged = false;
	boolean visible = true;

	/**
	 * The address being built up; the street number dialog and the geocode result change it in
	 * place, so it must be non-null when those callbacks run.
	 */
	SearchAddress address;
	/**
	 * Set through setRecentSuggestionPlaceId and used when the keyboard search action fires
	 * without a matching address.
	 */
	String recentSuggestionPlaceId;

	/**
	 * A non-null value means a lookup with this input was started and has not yet ended in a
	 * result or an error; onStart starts it again.
	 */
	String requestPlaceId;
	Location requestLocation;
	SearchAddress requestAddress;

	private void trackPermission(String permissionResponse) {
		eventTracker.trackEvent(AnalyticsEventBuilder.create("Permission")
				.addProperty("permissionName", "Location")
				.addProperty("permissionResponse", permissionResponse)
				.build());
	}

	/**
	 * The flag is saved and restored, so the screen event is logged only once across a
	 * configuration change.
	 */
	private void logScreenEvent() {
		if (this.wasScreenEventLogged) {
			return;
		}

		this.wasScreenEventLogged = true;
		eventTracker.trackEvent(AnalyticsEventBuilder.create("Screen")
				.addProperty("screen", "/choose_address")
				.build());
	}

	/**
	 * Location
	 */

	private void requestLocationAddress(Location location) {
		// true means loading here, so the search box is disabled while the reverse geocode runs.
		setInputEnabled(true);
		// Sends the coordinates as "lat,lng"; for example latitude 53.35 and longitude -6.26
		// become "53.35,-6.26".
		locationSubscription = locationProvider.get()
				.reverseGeocode(location.getLatitude() + "," + location.getLongitude(),
						new LocationAddressCallback(this));
		setSubscription(locationSubscription);
		// Kept so onStart can repeat this lookup if onSaveInstanceState cancels it;
		// onAddressChosen or onAddressError clears it.
		requestLocation = location;
	}

	private void showNetworkError() {
		// false ends the loading state and makes the search box usable again before the toast
		// appears.
		setInputEnabled(false);
		Toast.makeText(getContext(), R.string.toast_network_error, Toast.LENGTH_LONG).show();
	}

	/**
	 * Events
	 */
	
	private void onLocationFound(Location location) {		
		locationSearchInProgress = false;
		// Only the first success after an acceptance or a permission error tracks the "Accepted"
		// event.
		if (!permissionAccepted) {
			trackPermission("Accepted");
			permissionAccepted = true;
		}
		requestLocationAddress(location);
	}
		
	private void handleLocationFailure(boolean hasShownNoNetworkDialog) {
		locationSearchInProgress = false;
		searchTracker.trackCurrentLocationFailed();
		// When the error handler has already shown the no-network dialog, the extra toast and
		// focus change are skipped.
		if (!hasShownNoNetworkDialog) {
			ViewUtils.clearFocus(searchBox);
			Toast.makeText(getContext(), R.string.address_search_box_no_current_location, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns true, which consumes the IME action, only for text at least as long as the
	 * completion threshold that does not match the postcode pattern. Empty text, short text (for
	 * example "ab" with a threshold of 3) and postcodes return false.
	 */
	private boolean handleSearchAction(int actionId) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {				

			if (TextUtils.isEmpty(searchBox.getText().toString())) {
				searchTracker.trackEmptySearch();
			} else if (searchBox.getText().length() >= searchBox.getCompletionThreshold()) {
				if (!searchBox.getText().toString().matches(getString(postcodePattern.getPostcodeRegexRes()))) {
					// Holds whether the box still shows the current address as "street, city", not
					// whether the text is empty.
					boolean isSearchTextEmpty = isSearchTextAddress();
					// A matching address is checked again as it is; otherwise the last
					// autocomplete place id is looked up; with neither, the user is asked for a
					// more specific address.
					if (recentSuggestionPlaceId != null || isSearchTextEmpty) {
						if (!userSession.isConnected()) {
                            NoNetworkDialog.Companion.show(requireContext(), getParentFragmentManager(), this);
						} else if (isSearchTextEmpty) {
							handleAddressSelection();
						} else {
							searchByPlaceId(recentSuggestionPlaceId);
						}
					} else {
						Toast.makeText(getContext(), R.string.address_search_box_provide_specific_address, Toast.LENGTH_LONG).show();
					}
					return true;
				} else {
					Toast.makeText(getContext(), R.string.address_search_box_search_postcode, Toast.LENGTH_LONG).show();
				}
			}
		}

		return false;
	}

	/**
	 * Used only when this screen was started for a result by a calling activity whose short class
	 * name contains "AddressActivity". In that case the raw suggestion is returned and the
	 * activity finishes without any lookup.
	 */
	private boolean returnSuggestionToCaller(Suggestion suggestion) {
		if ((getActivity() != null) &&
			(getActivity().getCallingActivity() != null) &&
			(getActivity().getCallingActivity().getShortClassName().contains("AddressActivity"))) {

			Intent result = new Intent();
			result.putExtra("com.renvalio.location.LOCATION_SUGGESTION_RESULT", suggestion);
			getActivity().setResult(Activity.RESULT_OK, result);
			getActivity().finish();
			return true;
		}
		return false;
	}

	/**
	 * Save and restore state
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// State is restored before the view exists, so onViewCreated and onStart can act on the
		// restored flags and pending requests.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState);
			Logger.Companion.log(TAG + " " + "[Restore State] " + savedInstanceState);
		}
	}

	private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) { return; }
		address = savedInstanceState.getParcelable("address");
		recentSuggestionPlaceId = savedInstanceState.getString("recentSuggestionPlaceId");
		requestPlaceId = savedInstanceState.getString("requestPlaceId");
        requestLocation = savedInstanceState.getParcelable("requestLocation");
        requestAddress = savedInstanceState.getParcelable("requestAddress");
		locationSearchInProgress = savedInstanceState.getBoolean("locationSearchInProgress");
		// The defaults match the field initializers: no screen event logged yet, and the fragment
		// visible.
		wasScreenEventLogged = savedInstanceState.getBoolean("wasScreenEventLogged", false);
        visible = savedInstanceState.getBoolean("isVisible", true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Cancels the in-flight lookups but keeps their request fields, so onStart starts the same
		// lookups again after recreation.
		if (placeIdSubscription != null) {
			placeIdSubscription.cancel();
		}
		if (locationSubscription != null) {
			locationSubscription.cancel();
		}
        if (addressSubscription != null) {
            addressSubscription.cancel();
        }

		outState.putParcelable("address", address);
		outState.putString("recentSuggestionPlaceId", recentSuggestionPlaceId);
		outState.putString("requestPlaceId", requestPlaceId);
		outState.putParcelable("requestLocation", requestLocation);
        outState.putParcelable("requestAddress", requestAddress);
		outState.putBoolean("wasScreenEventLogged", wasScreenEventLogged);
        outState.putBoolean("isVisible", visible);
		outState.putBoolean("locationSearchInProgress", locationSearchInProgress);

		Logger.Companion.log(TAG + " " + "[Save State] " + outState);
		super.onSaveInstanceState(outState);
	}

	private void attachCallback() {
		if (getActivity() instanceof ChooseAddressCallback) {
            callback = (ChooseAddressCallback) getActivity();
		} else {
			// Fails fast when the host activity does not implement ChooseAddressCallback, instead
			// of leaving callback null.
			throw new RuntimeException("Activity must implement ChooseAddressCallback");
		}
	}

	/** 
	 * Fragment life cycle
	 */

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_choose_address, container, false);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
        ((LocationComponent) ((ComponentHost) getActivity()).getComponent()).inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ChooseAddressViewModel.class);
        attachCallback();

		// An optional "screen" extra on the host intent becomes the referrer for search tracking.
		String fromScreen = getActivity().getIntent().getStringExtra("screen");
		if (fromScreen != null) searchTracker.setReferrer(fromScreen);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		searchBox = view.findViewById(R.id.auto_complete_search_box);
		setUpSearchBox();

		// Applies the restored visibility here, because setVisibleState does nothing until
		// getView() returns the view.
		setVisibleState(visible);
		updateHint();

		searchBox.setOnEditorActionListener(this::onSearchEditorAction);

        // The registration is tied to the view lifecycle, so it is made again each time the view
        // is recreated.
        viewModel.setPermissionRequest(errorHandler.registerPermissionRequest(getViewLifecycleOwner(), requireActivity().getActivityResultRegistry()));
        viewModel.getLoading().observe(getViewLifecycleOwner(), p -> setInputEnabled(p));
        // The clear-focus event is routed to handleLoading, which clears focus only when the value
        // is true.
        viewModel.getClearFocus().observe(getViewLifecycleOwner(), l -> handleLoading(l));
        viewModel.getLocation().observe(getViewLifecycleOwner(), l -> handleLocationResult(l));
        viewModel.getLocationError().observe(getViewLifecycleOwner(), e -> handleLocationError(e));
    }

    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        return handleSearchAction(actionId);
    }

    private void handleLoading(Boolean isLoading) {
        if (isLoading) {
            ViewUtils.clearFocus(searchBox);
        }
    }

    private void handleLocationResult(com.renvalio.location.api.model.domain.Location l) {
        // Converts the domain location into an android Location with provider "gps", keeping only
        // latitude and longitude.
        Location tmpLocation = new Location("gps");
        tmpLocation.setLatitude(l.getLatitude());
        tmpLocation.setLongitude(l.getLongitude());
        onLocationFound(tmpLocation);
    }

    private void handleLocationError(Throwable error) {
        if (error instanceof LocationPermissionException) {
            permissionAccepted = false;
        }
        handleLocationFailure(errorHandler.handleError(error, searchBox));
    }

	@Override
    public void onResume() {
	    super.onResume();

        // A street number dialog that was recreated by the child fragment manager gets this
        // fragment set as its listener again here.
        StreetNumberDialogFragment streetNumberDialog = (StreetNumberDialogFragment) getChildFragmentManager()
                .findFragmentByTag(StreetNumberDialogFragment.TAG);
        if (streetNumberDialog != null) {
            streetNumberDialog.setListener(this);
        }
        
	}

	@Override
	public void onStart() {
		super.onStart();
		           
		// Each pending request is started again and puts the screen back into loading; the request
		// fields are set again by the search methods themselves.
		if (requestPlaceId != null) {
			searchByPlaceId(requestPlaceId);
		}
		if (requestLocation != null) {
			requestLocationAddress(requestLocation);
		}
        if (requestAddress != null) {
            searchByAddress();
        }

		logScreenEvent();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		keyboardHelper.hide(searchBox);
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// dispose is called only when the activity is finishing; in the other case clear is
		// called, because setSubscription keeps adding to this same container whenever a later
		// view starts lookups.
		if (getActivity().isFinishing()) {
		    subscriptions.dispose();
        } else {
		    subscriptions.clear();
        }
	}

	/**
	 * Returns a null Unit so it fits the Kotlin function type that saveAddress takes as its
	 * completion argument.
	 */
	private Unit notifyCallbackClosed() {
		if (callback != null) {
			callback.onClose();
		}
		return null;
	}

	/**
	 * AutoComplete Suggestion selection
	 */

    private void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
        // Connectivity is checked before the clicked item is even read, so no route starts while
        // offline.
        if (!userSession.isConnected()) {
            NoNetworkDialog.Companion.show(requireContext(), getParentFragmentManager(), this);
        } else {
            Suggestion suggestion = suggestionAdapter.getItem(position);
            // When the suggestion was handed back to the calling activity, the fragment is
            // finishing and the source-specific handling is skipped.
            if (returnSuggestionToCaller(suggestion)) return;
            switch (suggestion.getSource()) {
                case HISTORY:
                    address = suggestion.toSearchAddress();
                    selectHistory(position);
                    break;
                case AUTOCOMPLETE:
                    searchByPlaceId(suggestion.getPlaceId());
                    break;
                case GEOLOCATION:
                    // The result comes back through the getLocation and getLocationError observers
                    // set up in onViewCreated.
                    viewModel.requestCurrentLocation();
                    searchTracker.trackCurrentLocationRequested();
                    locationSearchInProgress = true;
                    break;
            }
        }
    }

	@Override
	public void showErrorMessage(int stringId) {
		// A stringId of zero or less sends an empty message; callback is assumed non-null once the
		// fragment is added.
		if (!isDetached() && isAdded() && getActivity() != null) {
			String errorMessage = "";
			if (stringId > 0) {
				errorMessage = getString(stringId);
			}
            callback.showError(errorMessage);
		}
	}

	protected void selectHistory(int position) {
		searchTracker.trackHistorySelected(position);
		proceedWithAddress();
	}

	@Override
	public void onAddressError(AddressError error) {
		// Clears both pending inputs so that onStart starts neither the reverse geocode nor the
		// address geocode again after this error.
		requestLocation = null;
		requestAddress = null;
		showNetworkError();
	}

	/**
	 * Needs a non-null address; the UNIT_NUMBER preference is cleared right after saveAddress is
	 * called.
	 */
	protected void proceedWithAddress() {
		if (!userSession.isConnected()) {
            NoNetworkDialog.Companion.show(requireContext(), getParentFragmentManager(), this);
		} else {
            addressSaver.saveAddress(address.getStreet(), address.getStreetNumber(),
                            address.getCity(), address.getPostcode(), address.getArea(),
                            address.getLatitude(), address.getLongitude(),
                            this::notifyCallbackClosed);
			SharedPreferences sharedPreferences = getContext().getSharedPreferences("RenvaLioPreferences", Context.MODE_PRIVATE);
			sharedPreferences.edit().putString("UNIT_NUMBER", null).apply();
        }
	}

	/**
	 * Set callback from callback caller
	 */
	@Deprecated
	public void setCallback(ChooseAddressCallback callback) {
		this.callback = callback;
	}

	/**
	 * Passes the loading state to the callback and disables the search box while loading.
	 * @param isEnabled true while loading
	 */
	void setInputEnabled(boolean isEnabled) {
		if (callback != null) {
			callback.setLoading(isEnabled);
		}
		// Every setting takes the inverse of the argument, so loading disables the box and also
		// stops taps from focusing it.
		searchBox.setEnabled(!isEnabled);
		searchBox.setFocusable(!isEnabled);
		searchBox.setFocusableInTouchMode(!isEnabled);
	}

	/**
	 * Set visible state from caller
	 */
	public void setVisibleState(boolean isVisible) {
		// Before the view exists the call has no effect, and the visible field stays unchanged as
		// well.
		View rootView = getView();
		if (rootView != null) {
            this.visible = isVisible;
			rootView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			if (isVisible) {
                searchBox.requestFocus();
            }
		}
	}

	@Override
	public void onPlaceIdError() {
		// Dropping requestPlaceId stops onStart from repeating the failed place lookup.
		requestPlaceId = null;
		showNetworkError();
	}

	@Override
	public void onAddressSelected(SearchAddress selectedSearchAddress) {
		// Place details have arrived, so the pending place id is cleared and loading ends before
		// the address is checked.
		requestPlaceId = null;
		setInputEnabled(false);
		address = selectedSearchAddress;
		handleAddressSelection();
	}

	@Override
	public void onBuildingNumberSelected(String buildingNumber) {
		// Adds the number from the dialog to the stored address and geocodes the whole address
		// again.
		address.setStreetNumber(buildingNumber);
		searchByAddress();
	}

	@Override
	public void onAddressChosen(SearchAddress address) {
		// Reached from the reverse geocode of the current location; clearing requestLocation stops
		// onStart from repeating it.
		requestLocation = null;
		searchTracker.trackCurrentLocationAddressFound();
		setInputEnabled(false);
		this.address = address;
		handleAddressSelection();
	}

	PlaceIdCallback createPlaceIdCallback() {
		return new PlaceIdCallback(this, suggestionCallback);
	}

	protected void handleAddressSelection() {
		// An Irish address with a postcode but no street number counts as complete; a non-Irish
		// one in the same state goes on to the street number dialog, provided it has a street and
		// a city.
		boolean isStreetNumberProvided = address.getStreetNumber() != null || (isIreland() && address.getPostcode() != null);
		if (isStreetNumberProvided) {
			searchTracker.trackAddressComplete();
			proceedWithAddress();
		} else if (address.getStreet() != null && address.getCity() != null){
			searchTracker.trackStreetNumberRequested();
			showStreetNumberDialog();
			// Shows the street and city in the box, without the suggestion list, while the dialog
			// asks for the number.
			setSearchText(String.format(getString(R.string.address_format_street_city), address.getStreet(), address.getCity()));
		} else {
			searchTracker.trackMoreDetailsRequired();
			Toast.makeText(getContext(), R.string.address_search_box_provide_more_details, Toast.LENGTH_LONG).show();
		}
	}

	protected void setSubscription(Subscription subscription) {
		subscriptions.add(subscription);
	}

	@Override
	public void onDialogResult(String dialogTag, Bundle resultBundle) {
		// Only the no-network dialog result does anything: it opens the Wi-Fi settings, and any
		// failure to start that screen is logged.
		if (dialogTag != null && dialogTag.equals("TAG_DIALOG_NO_NETWORK")) {
			try {
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			} catch (Exception e) {
				logger.logException(e);
			}
		}
	}

	@Override
	public void onAddressResolved(GeocodeResult addressWithGeoLocation) {
		// Clears the pending address geocode and then writes the coordinates into the stored
		// address in place.
		requestAddress = null;
		searchTracker.trackAddressGeocoded();
		setInputEnabled(false);
		address.setLatitude(addressWithGeoLocation.getCoordinates().getLatitude());
		address.setLongitude(addressWithGeoLocation.getCoordinates().getLongitude());

		// Postcode, city and area are replaced only by non-empty values, so an empty postcode in
		// the response keeps the one already stored.
		if (addressWithGeoLocation.getDetails() != null) {
            GeocodeDetails responseData = addressWithGeoLocation.getDetails();
			if (!TextUtils.isEmpty(responseData.getPostcode())) {
				address.setPostcode(responseData.getPostcode());
			}
			if (!TextUtils.isEmpty(responseData.getCity())) {
				address.setCity(responseData.getCity());
			}
			if (!TextUtils.isEmpty(responseData.getArea())) {
				address.setArea(responseData.getArea());
			}
		}
		// With the street number now set, this check usually leads on to saving the address.
		handleAddressSelection();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1002 is the speech recognition started from the clear icon; the first
		// result replaces the search text. This assumes data is non-null and holds at least one
		// result.
		if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
			ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			searchBox.setText(result.get(0));
		}
	}

	private void updateHint() {
		// Any country without a case here keeps the hint from the layout.
		switch (country) {
			case AU:
				searchBox.setHint(getString(R.string.au_home_input_hint));
				break;
			case ES:
				searchBox.setHint(getString(R.string.es_home_input_hint));
				break;
			case IE:
				searchBox.setHint(getString(R.string.ie_home_input_hint));
				break;
			case IT:
				searchBox.setHint(getString(R.string.it_home_input_hint));
				break;
			case NZ:
				searchBox.setHint(getString(R.string.nz_home_input_hint));
				break;
		}
	}

	private void setSearchText(String text) {
		keyboardHelper.hide(searchBox);
		searchBox.setText(text, false);
	}

	@Override
	public void setRecentSuggestionPlaceId(String placeId) {
		recentSuggestionPlaceId = placeId;
	}

	private void setUpSearchBox() {
		searchBox.setAdapter(suggestionAdapter);
		searchBox.setOnItemClickListener(this::onSuggestionClicked);
		// The clear icon starts speech recognition instead of clearing the text; the spoken text
		// comes back through onActivityResult.
		searchBox.setMaterialAutocompleteListener(new MaterialAutoCompleteTextView.MaterialAutocompleteListener() {
			@Override
			public void onClearClicked() {
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Passes the device locale as a language tag, for example "en-IE".
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getResources().getConfiguration().locale.toLanguageTag());
                try {
                    startActivityForResult(speechIntent, 1002);
                } catch (Exception ex) {
                    Toast.makeText(getContext(), R.string.error_initializing_stt_engine, Toast.LENGTH_LONG).show();
                }
            }

			@Override
			public void onSearchIconClicked() {
                searchTracker.trackSearchIconClicked();
                keyboardHelper.hide(searchBox);
                if (callback != null) {
                    callback.onSearchIconClicked();
                }
            }
		});
	}
	
	private void showStreetNumberDialog() {       
        StreetNumberDialogFragment rootDialog = StreetNumberDialogFragment.newInstance();
        rootDialog.setListener(this);
        // The tag lets onResume find this dialog again after recreation and set its listener.
        rootDialog.show(getChildFragmentManager(), StreetNumberDialogFragment.TAG);
	}

	private boolean isSearchTextAddress() {
		// For example, street "Main St" and city "Cork" match the search text "Main St, Cork"
		// exactly; any other spacing does not match.
		return address != null && address.getStreet() != null && address.getCity() != null &&
				TextUtils.equals(searchBox.getText().toString(), String.format("%s, %s", address.getStreet(), address.getCity()));
	}

	private boolean isIreland() {
		return country == Country.IE;
	}

    private void searchByPlaceId(String placeId) {
        setInputEnabled(true);
        placeIdSubscription = placeProvider.get().getPlaceDetails(placeId, createPlaceIdCallback());
        setSubscription(placeIdSubscription);
        // The place id is recorded once the lookup has started, so onStart can repeat it;
        // onAddressSelected or onPlaceIdError clears it.
        requestPlaceId = placeId;
    }

    private void searchByAddress() {
        setInputEnabled(true);
        // Geocodes the current address object, country included, and records that object as the
        // pending request for onStart.
        addressSubscription = locationProvider.get().geocodeAddress(address, this.country, new AddressGeocodeCallback(this));
        setSubscription(addressSubscription);
        requestAddress = address;
    }

	/**
	 * Only onDialogResult acts on dialog events; the remaining dialog callbacks need no action.
	 */
	@Override
	public void onDialogConfirmed(String dialogTag, Bundle resultBundle) {
		// ignore
	}

	@Override
	public void onDialogDismissed(String dialogTag, Bundle resultBundle) {
		// ignore
	}

	@Override
	public void onDialogShown(String dialogTag, Bundle resultBundle) {
		// ignore
	}

	@Override
	public void onDialogNeutral(String dialogTag, Bundle resultBundle) {
		// ignore
	}

	@Override
	public void onDialogCancelled(String dialogTag, Bundle resultBundle) {
		// ignore
	}
}
