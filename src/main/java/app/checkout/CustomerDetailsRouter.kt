/*
 * Turns each CustomerDetailsEvent raised by the customer details screen into a navigation action.
 * handleNavigationEvent is the entry point: it first reports NavigationHandled to the view model
 * (skipped for ResetEvent), then dispatches on the event type to one private helper. Helpers take
 * one of three routes: they build a destination and pass it to Navigator, push a destination onto
 * an ActivityLauncher and then navigate with that launcher, or act directly on
 * CustomerDetailsActivity (finish, show or hide the details action bar). isStackedNavigation
 * selects the launcher route or the intent route for sign-in and the address book. When a nullable
 * launcher is absent, its route does nothing.
 */
package app.checkout

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.checkout.model2.OnlinePaymentBrowser
import app.checkout.navigation.ChromeTabPaymentDestination
import app.checkout.navigation.PayWithGoogleDestination
import app.checkout.navigation.PayWithPaypalDestination
import app.checkout.navigation.WebCheckoutDestination
import app.checkout.navigation.WebViewPaymentDestination
import app.checkout.navigation.readDispatcherData
import app.serp.SerpDestination
import deliverymap.DeliveryMapDestination
import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.events.NavigationHandled
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import com.renvalio.navigation.destinations.checkout.SelectPaymentMethodDestination
import com.renvalio.navigation.destinations.location.MapValidationDestination
import customerdetails.OptInStatus
import customerdetails.viewmodel.CustomerDetailsViewModel
import app.navigation.Navigator
import orderstatus.OrderStatusDestination
import preferences.AppPreferences
import gw.BackEvent
import gw.CancelEvent
import gw.CloseEvent
import gw.CustomerDetailsEvent
import gw.DismissEvent
import gw.GoToAddressBook
import gw.GoToCashCardPaymentEvent
import gw.GoToGooglePayPaymentEvent
import gw.GoToMapValidation
import gw.GoToMenuEvent
import gw.GoToOnlinePaymentFlow
import gw.GoToOrderStatus
import gw.GoToPayPalPaymentEvent
import gw.GoToPaymentSelection
import gw.ProceedEvent
import gw.ReloadEvent
import gw.ResetEvent
import gw.RetryEvent
import launcher.ActivityLauncher
import app.intents.IntentUtils
import account.destination.LoginDestination
import app.navigation.addressbook.AddressBookDestination
import mapping.toDestinationAddress
import time.formatting.DayOfWeekUtils
import java.util.Locale
import wallet.WalletSetupDestination
import commonscreens.DialogDestination
import commonscreens.LoadingScreenDestination

/**
 * Pushes the validation destination before navigating, so the launcher already carries it when
 * Navigator receives it. This launcher is non-nullable, unlike the others, so this route always
 * navigates.
 */
private fun navigateToMapValidation(
    navigator: Navigator,
    mapValidationDestinationForResult: ActivityLauncher,
    activity: CustomerDetailsActivity,
    mapParams: MapValidationDestination.MapParams
) {
    mapValidationDestinationForResult.push(MapValidationDestination(mapParams))
    navigator.navigate(
        activity,
        mapValidationDestinationForResult
    )
}

/**
 * Both destinations are built from the same event postcode and coordinates, so the search results
 * and the map describe the same location.
 */
private fun navigateToDeliveryMap(activity: Activity, navigator: Navigator, event: GoToMenuEvent) {
    val postcode = event.restaurantPostcode
    val args = SerpDestination.SerpArgs.LatLong(event.latitude, event.longitude, postcode)
    val serpDestination = SerpDestination(args)
    val deliveryMapDestination = DeliveryMapDestination(
        event.restaurantSeoName,
        postcode,
        event.latitude,
        event.longitude
    )
    // The search results screen is placed beneath the delivery map in the back stack
    navigator.navigate(
        activity,
        IntentUtils.createIntents(serpDestination, deliveryMapDestination)
    )
}

/**
 * LoginDestination(true) is used in both modes. In stacked mode a null launcher makes this a
 * no-op. Otherwise a plain intent is built through IntentUtils and no launcher is needed.
 */
private fun navigateToSignIn(activity: Activity, navigator: Navigator,isStackedNavigation: Boolean, loginDestinationForResult: ActivityLauncher?) {
    if (isStackedNavigation) {
        loginDestinationForResult?.let {
            it.push(LoginDestination(true))
            navigator.navigate(activity, it)
        }
    } else {
        navigator.navigate(
            activity,
            IntentUtils.createIntent(LoginDestination(true), 101)
        )
    }

}

/**
 * displayGeocodingError selects the target. True opens AddressDestination, built from the address
 * converted by toDestinationAddress. False opens AddressBookDestination with the raw
 * ConsumerAddress. Both are built up front, although only one is used. The stacked branch
 * navigates from customerDetailsActivity and the intent branch from activity;
 * handleNavigationEvent passes the same object for both.
 */
private fun navigateToAddressBook(activity: Activity, navigator: Navigator, address: ConsumerAddress, displayGeocodingError: Boolean, isStackedNavigation: Boolean, addressBookDestinationForResult: ActivityLauncher?,customerDetailsActivity: CustomerDetailsActivity) {
    val modelAddress = address.toDestinationAddress()
    val addressDestination = AddressDestination(modelAddress)
    val addressBookDestination = AddressBookDestination(true, address)
    if (isStackedNavigation) {
        addressBookDestinationForResult?.let {
            it.push(if (displayGeocodingError) addressDestination else addressBookDestination)
            navigator.navigate(customerDetailsActivity, it)
        }
    } else {
        if (displayGeocodingError) {
            navigator.navigate(
                activity,
                IntentUtils.createIntent(addressDestination, 201)
            )
        } else {
            navigator.navigate(
                activity,
                IntentUtils.createIntent(addressBookDestination, 201)
            )
        }
    }
}

/**
 * Navigates first and then finishes the customer details activity, so going back from order status
 * does not return to the form.
 */
fun navigateToOrderStatus(
    navigator: Navigator,
    customerDetailsActivity: CustomerDetailsActivity,
    orderId: String
) {
    navigator.navigate(customerDetailsActivity, OrderStatusDestination(orderId, true))
    customerDetailsActivity.finish()
}

/**
 * Runs on ProceedEvent and needs no extra data.
 */
private fun navigateToLoadingScreen(navigator: Navigator,activity: CustomerDetailsActivity){
    navigator.navigate(activity, LoadingScreenDestination)
}

/**
 * Runs on CancelEvent and shows a DialogDestination built with its default arguments.
 */
private fun navigateToDialog(navigator: Navigator,activity: CustomerDetailsActivity){
    navigator.navigate(activity, DialogDestination())
}



/**
 * Does nothing when the launcher is null. The arguments are positional, so their order must match
 * the PaymentSelectionParams constructor. Payment fields come from displayPaymentSelection, and
 * the restaurant, service type, offline restriction and deductions come from the event.
 */
fun navigateToPaymentSelection(
    navigator: Navigator,
    paymentSelectionDestinationForResult: ActivityLauncher?,
    customerDetailsActivity: CustomerDetailsActivity,
    restaurantId: String,
    serviceType: String,
    displayPaymentSelection: DisplayPaymentSelection,
    hasPaymentMethodOfflineRestriction: Boolean,
    deductionsAvailable: String
) {
    paymentSelectionDestinationForResult?.let {
        val paymentSelectionParams = SelectPaymentMethodDestination.PaymentSelectionParams(
            restaurantId,
            serviceType,
            displayPaymentSelection.selectedPaymentType,
            displayPaymentSelection.paymentChoiceId,
            displayPaymentSelection.paymentChoiceName,
            displayPaymentSelection.fee,
            displayPaymentSelection.useOneClickPayment,
            displayPaymentSelection.purchaseNumber,
            displayPaymentSelection.isOnlinePayment,
            hasPaymentMethodOfflineRestriction,
            deductionsAvailable
        )

        it.push(SelectPaymentMethodDestination(paymentSelectionParams))
        navigator.navigate(customerDetailsActivity, it)
    }
}

private fun navigateToGooglePayment(navigator: Navigator,activity: Activity,orderId: String,details: DisplayCustomerDetails,paymentData: PaymentData) {
    // isAsap ignores case, so "ASAP" gives true. A null fulfilmentTime gives false, because equals
    // on a null receiver returns false.
    val fulFillmentDate = DayOfWeekUtils.parseFulfilmentTime(details.fulfilmentTime)
    val isAsap = details.fulfilmentTime?.lowercase(Locale.getDefault()).equals("asap")
    // May be null when the status is neither opted in nor opted out; see toBooleanOptIn.
    val marketingOptIn =  toBooleanOptIn(details.customerDetailsMarketingOptIn)
    // The !! on readDispatcherData requires the activity to hold dispatcher data. A null result
    // throws NullPointerException before any navigation happens.
    navigator.navigate(
        from = activity,
        destination = PayWithGoogleDestination(fulFillmentDate, orderId, isAsap, paymentData,marketingOptIn,activity.readDispatcherData()!!)
    )
}

private fun navigateToPaymentDetails(navigator: Navigator,activity: Activity,orderId: String,details: DisplayCustomerDetails, clientToken: String) {
    val fulFillmentDate = DayOfWeekUtils.parseFulfilmentTime(details.fulfilmentTime)
    val isAsap = details.fulfilmentTime?.lowercase(Locale.getDefault()).equals("asap")
    val hasOptedInToMarketing =  toBooleanOptIn(details.customerDetailsMarketingOptIn)
    // Null postcode, city and phone are sent as empty strings. The name is first and last name
    // joined by one space, so "Ana" and "Lee" give "Ana Lee". Address lines are passed through
    // unchanged.
    navigator.navigate(
        from = activity,
        destination = PayWithPaypalDestination(
            selectedTime = fulFillmentDate,
            orderId = orderId,
            orderAsap = isAsap,
            clientToken = clientToken,
            userAddressLine1 = details.addressLine1,
            userAddressLine2 = details.addressLine2,
            userAddressPostcode = details.postalCode ?: "",
            userAddressCity = details.city ?: "",
            userName = details.firstName + " " + details.lastName,
            userPhoneNumber = details.phoneNumber ?: "",
            hasOptedInToMarketing = hasOptedInToMarketing,
            dispatcherData = activity.readDispatcherData()!!
        )
    )
}

/**
 * Runs on GoToCashCardPaymentEvent and opens WebCheckoutDestination with the order id and the
 * tri-state opt-in. Like the payment routes, it throws if the activity has no dispatcher data.
 */
private fun navigateToMarketingOptIn(activity: Activity,navigator: Navigator,orderId: String,details: DisplayCustomerDetails) {
    val marketingOptIn =  toBooleanOptIn(details.customerDetailsMarketingOptIn)
    navigator.navigate(
        from = activity,
        destination = WebCheckoutDestination(
            orderId,
            marketingOptIn,
            activity.readDispatcherData()!!
        )
    )

}

/**
 * Reached from DismissEvent. A null launcher makes this a no-op.
 */
private fun navigateToWalletSetup(activity: Activity, navigator: Navigator, walletSetupDestinationForResult: ActivityLauncher?) {
    walletSetupDestinationForResult?.let {
        it.push(WalletSetupDestination())
        navigator.navigate(activity, it)
    }
}

fun navigateToPaymentProvider(navigator: Navigator,activity: Activity,onlinePaymentDestinationForResult: ActivityLauncher?,pspUrl: String, pollingUrl: String, browser: OnlinePaymentBrowser, isExternalBrowserLaunch: Boolean, paymentId: String,appPreferences: AppPreferences?) {
    // Custom tab and web view go through the result launcher and do nothing when it is null. The
    // external browser branch uses a plain ACTION_VIEW intent instead. Any other browser value
    // falls to the empty else branch and navigates nowhere.
    when (browser) {
        OnlinePaymentBrowser.CUSTOM_CHROME_TAB -> onlinePaymentDestinationForResult?.let {
            // Only pspUrl is passed here. The polling URL, external-launch flag and payment id are
            // used only by the web view branch.
            val destination = ChromeTabPaymentDestination(pspUrl)
            it.push(destination)
            navigator.navigate(activity, it)
        }

        OnlinePaymentBrowser.EXTERNAL_BROWSER -> {
            // The flag is written before the browser starts, so it is already set when the user
            // returns to the app. Without preferences the flag is skipped but the browser still
            // opens.
            appPreferences?.also {
                it.externalBrowserOpened = true
            }
            // Uri.parse does not validate pspUrl. If no app can handle the intent, startActivity
            // throws ActivityNotFoundException.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(pspUrl))
            activity.startActivity(browserIntent)
        }

        OnlinePaymentBrowser.WEB_VIEW -> onlinePaymentDestinationForResult?.let {
            val destination = WebViewPaymentDestination(pspUrl, pollingUrl, isExternalBrowserLaunch, paymentId)
            it.push(destination)
            navigator.navigate(activity, it)
        }

        else -> {
        }
    }
}
/**
 * Called for RetryEvent, and hides the details action bar.
 */
private fun resetState(activity: CustomerDetailsActivity) {
    activity.hideDetailsActionBar()
}

private fun finishActivity(activity: CustomerDetailsActivity) {
    activity.finish()
}

/**
 * Called for CloseEvent, and shows the details action bar again.
 */
private fun dismissScreen(activity: CustomerDetailsActivity) {
    activity.showDetailsActionBar()
}

/**
 * Maps to a tri-state Boolean: OPTED_IN gives true, OPTED_OUT gives false, and any other status
 * gives null, which is passed on to the payment destinations as is.
 */
private fun toBooleanOptIn(optIn: OptInStatus) = when(optIn){
    OptInStatus.OPTED_IN -> true
    OptInStatus.OPTED_OUT -> false
    else -> null
}

/**
 * The launcher, preference and stacking parameters are optional. Callers that omit a launcher turn
 * the matching route into a no-op, and omitting isStackedNavigation selects the intent routes for
 * sign-in and the address book.
 */
fun handleNavigationEvent(
    navigationEvent: CustomerDetailsEvent,
    customerDetailsActivity: CustomerDetailsActivity,
    customerDetailsViewModel: CustomerDetailsViewModel,
    mapValidationDestinationForResult: ActivityLauncher,
    paymentSelectionDestinationForResult: ActivityLauncher? = null,
    loginDestinationForResult: ActivityLauncher? = null,
    addressBookDestinationForResult: ActivityLauncher? = null,
    onlinePaymentDestinationForResult: ActivityLauncher? = null,
    isStackedNavigation: Boolean = false,
    navigator: Navigator,
    appPreferences: AppPreferences? = null,
    walletSetupDestinationForResult: ActivityLauncher? = null
) {
    // Every event except ResetEvent is acknowledged to the view model before the screen changes,
    // including events whose helper then does nothing because a launcher is null.
    if (navigationEvent != ResetEvent) {
        customerDetailsViewModel.onEvent(NavigationHandled)
    }
    // Each branch only forwards event fields and launchers to its helper. GoToMenuEvent,
    // GoToAddressBook and ReloadEvent use the activity as both caller and navigation origin.
    when (navigationEvent) {
        is CloseEvent -> dismissScreen(customerDetailsActivity)
        is RetryEvent -> resetState(customerDetailsActivity)
        is BackEvent -> finishActivity(customerDetailsActivity)
        is GoToMenuEvent -> navigateToDeliveryMap(customerDetailsActivity, navigator,navigationEvent)
        is ReloadEvent -> navigateToSignIn(customerDetailsActivity, navigator,isStackedNavigation,loginDestinationForResult)
        is GoToAddressBook -> navigateToAddressBook(customerDetailsActivity, navigator,navigationEvent.consumerAddress,navigationEvent.displayGeocodingError,isStackedNavigation,addressBookDestinationForResult,customerDetailsActivity)
        is GoToCashCardPaymentEvent -> navigateToMarketingOptIn(customerDetailsActivity,navigator,navigationEvent.orderId,navigationEvent.displayCustomerDetails)
        is GoToGooglePayPaymentEvent -> navigateToGooglePayment(navigator,customerDetailsActivity,navigationEvent.orderId,navigationEvent.displayCustomerDetails,navigationEvent.paymentData)
        is GoToPayPalPaymentEvent -> navigateToPaymentDetails(navigator,customerDetailsActivity,navigationEvent.orderId,navigationEvent.displayCustomerDetails,navigationEvent.braintreeClientToken)
        is GoToMapValidation-> navigateToMapValidation(
            navigator,
            mapValidationDestinationForResult,
            customerDetailsActivity,
            navigationEvent.mapParams
        )
        is GoToPaymentSelection -> navigateToPaymentSelection(
            navigator,
            paymentSelectionDestinationForResult,
            customerDetailsActivity,
            navigationEvent.restaurantId,
            navigationEvent.serviceType,
            navigationEvent.displayPaymentSelection,
            navigationEvent.hasPaymentMethodOfflineRestriction,
            navigationEvent.deductionsAvailable
        )
        is GoToOrderStatus ->navigateToOrderStatus(navigator,customerDetailsActivity,navigationEvent.orderId)
        is GoToOnlinePaymentFlow ->navigateToPaymentProvider(navigator,customerDetailsActivity,onlinePaymentDestinationForResult,navigationEvent.pspUrl,navigationEvent.pollingUrl,navigationEvent.browser,navigationEvent.isExternalBrowserLaunch,navigationEvent.paymentId,appPreferences)
        is ProceedEvent -> navigateToLoadingScreen(navigator,customerDetailsActivity)
        is CancelEvent -> navigateToDialog(navigator,customerDetailsActivity)
        is ResetEvent -> {}
        // DismissEvent is matched by equality rather than by type, like ResetEvent at the top, and
        // opens wallet setup through its launcher.
        DismissEvent -> navigateToWalletSetup(customerDetailsActivity,navigator,walletSetupDestinationForResult)
    }
}
