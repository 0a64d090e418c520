/*
 * Runs the customer details checkout under Robolectric against a local backend on port 9999 whose
 * clock is fixed, and checks how each kind of basket ends. Most tests go through withCheckout,
 * which sets whether the backend accepts payments, signs in, goes online, builds the activity from
 * the intent made by openTheBasketsCheckout and waits for the loaded form before running the test
 * body. Robolectric records started activities instead of running them, so results are read from
 * the shadow's next started intent, whose data host names the screen, and from dialog fragments
 * found by tag. Sub-screens such as the address book and login are built from those intents, and
 * their results are handed back with receiveResult.
 */
package com.renvalio.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.basket.model.AddProduct
import app.basket.model.CreateBasket
import app.basketmode.BasketMode
import app.basketmodel.GeoLocation
import app.checkout.navigation.LegacyCheckoutDestination
import com.renvalio.addressbook.ui.address.ui.activity.AddressActivity
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import app.order3.FulfilmentType
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitFrames
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.events.RetryLoad
import com.renvalio.checkout.customerdetails.view.widget.CheckoutNoteView
import com.renvalio.navigation.destinations.checkout.CheckoutDispatcherData
import com.renvalio.orders.ui.main.OrdersActivity
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import com.renvalio.stub.backend.BackendStub
import customerdetails.viewmodel.CustomerDetailsViewModel
import gw.CustomerDetailsResult
import kotlinx.coroutines.runBlocking
import model.AreaInfo
import model.AreaRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rewards.store.StoreType
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

/** The basket's checkout opens the customer details of a basket made on the LOCAL server, and ordering there ends on the order status; the form's checks come first, a payment the provider declines is shown, and an age-restricted item asks for the date of birth first. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp")
class CheckoutTest {

    /**
     * The fixed clock keeps the backend's time-dependent answers the same on every run; JUnit
     * makes a new instance per test method, so each test gets a fresh backend.
     */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    /**
     * Stopping after every test frees the port for the next test's backend.
     */
    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theBasketsCheckoutLoadsTheDetailsAndPlacesTheOrder() = withCheckout { controller, window ->
        orderButton(window).performClick()
        // nextStartedActivity takes the most recent recorded start off the shadow's queue, so each
        // start can be read only once.
        val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        // The status screen is addressed by an intent whose data host is "orders", and the
        // server's order id carries the "o-" prefix.
        assertEquals("orders", status.data?.host)
        assertTrue(status.getStringExtra("orderId").orEmpty().startsWith("o-"))
        // Finishing shows the checkout handed over to the status screen rather than staying open.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun anInvalidPhoneNumberIsShownAndNoOrderIsPlaced() = withCheckout { controller, window ->
        val phone = views(window).filterIsInstance<TextInputLayout>().first { it.id == checkoutui.R.id.phone }
        // The text "call me" fails the phone check, so the order must stop at validation before
        // any request.
        phone.editText!!.setText("call me")
        orderButton(window).performClick()
        // takeIf turns any other error text or no error into null, so the wait lasts until exactly
        // this message is shown.
        awaitFrames("no phone number error", window) { phone.error?.toString()?.takeIf { it == "Please enter a valid phone number" } }
        // No started activity and a checkout that is not finishing together show the form stopped
        // at validation.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun aDeclinedPaymentIsShownAndNoOrderIsPlaced() = withCheckout(acceptPayments = false) { controller, window ->
        orderButton(window).performClick()
        val dialog = awaitFrames("the declined payment showed nothing", window) {
            controller.get().supportFragmentManager.findFragmentByTag("TAG_ONLINE_PAYMENT_FAILED") as? DialogFragment
        }
        // A dialog fragment shown as a dialog draws in its own window, so that decor view is
        // searched; requireView covers a fragment without one.
        val shown = views(dialog.dialog?.window?.decorView ?: dialog.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        // The collected texts are the failure message, so a failing assertion shows what the
        // dialog did display.
        assertTrue(shown.toString(), "Payment failed" in shown)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun anOrderNoteGoesWithTheOrder() = withCheckout { controller, window ->
        val note = awaitFrames("no order note", window) {
            // The note view can exist before it is displayed, so isShown is checked together with
            // the id.
            views(window).filterIsInstance<CheckoutNoteView>().firstOrNull { it.id == checkoutui.R.id.kitchenNoteInputView && it.isShown }
        }
        note.performClick()
        note.getTextInputEditText().setText("No onions, please")
        // The restaurant takes a courier note on a delivery too (the server's customerNotes).
        val courierNote = views(window).filterIsInstance<CheckoutNoteView>().first { it.id == checkoutui.R.id.courierNoteInputView }
        assertTrue(courierNote.isShown)
        courierNote.performClick()
        courierNote.getTextInputEditText().setText("Ring the bell")
        orderButton(window).performClick()
        val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        val application = RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication
        // runBlocking bridges to the suspend service call; the expected notes show the kitchen
        // note first and the courier note after a newline.
        val order = runBlocking {
            application.get().dispatchers.create(OrderOrchestratorService::class.java).getOrderDetails("nz", status.getStringExtra("orderId")!!)
        }
        // The stand-in's order details hand a delivery's notes to the courier.
        assertEquals("No onions, please\nRing the bell", order.information.notes.courier)
    }

    @Test
    fun aLaterDeliveryTimeGoesWithTheOrder() = withCheckout { controller, window ->
        val time = awaitFrames("no delivery times", window) {
            // count > 1 waits until slots beyond the first have loaded, since setSelection(1)
            // below needs a second entry.
            views(window).filterIsInstance<Spinner>().firstOrNull { it.id == checkoutui.R.id.fulfilmentTime && it.isShown && it.count > 1 }
        }
        // The label is read from the selected row each time it is called, because the selection
        // and its row view change after setSelection.
        val chosen = { time.selectedView?.findViewById<TextView>(android.R.id.text1)?.text?.toString() }
        // Only with the first entry being ASAP is index 1 a later time.
        awaitFrames("the first slot is not ASAP", window) { chosen()?.takeIf { it == "As soon as possible" } }
        time.setSelection(1)
        awaitFrames("the later time was not chosen", window) { chosen()?.takeIf { it != "As soon as possible" } }
        orderButton(window).performClick()
        val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        val application = RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication
        val order = runBlocking {
            application.get().dispatchers.create(OrderOrchestratorService::class.java).getOrderDetails("nz", status.getStringExtra("orderId")!!)
        }
        // isAsap false on the stored order proves the chosen slot, not ASAP, reached the server.
        assertFalse(order.information.isAsap)
    }

    @Test
    fun anUndeliverableAddressIsShownAndOneChosenInTheAddressBookOrders() = withCheckout(
        checkout = { openTheBasketsCheckout("10006", "cuba-street-sushi", "Cuba Street Sushi", "Wellington", AreaInfo("6011", GeoLocation(-41.2865, 174.7762)), 35.5, listOf("su-teriyaki", "do-katsu")) },
    ) { controller, window ->
        // Aroha's saved address is in Auckland, which the Wellington restaurant doesn't deliver to.
        val address = views(window).filterIsInstance<TextInputLayout>().first { it.id == checkoutui.R.id.address }.editText!!
        // The form is filled in advance with the saved address, which the restaurant's area does
        // not cover.
        assertEquals("15 Franklin Road, Auckland, 1011", address.text.toString())
        orderButton(window).performClick()
        // The server refuses the order, and the checkout shows the dialog tagged
        // TAG_LOCATION_UNDELIVERABLE.
        val dialog = awaitFrames("the undeliverable address showed nothing", window) {
            controller.get().supportFragmentManager.findFragmentByTag("TAG_LOCATION_UNDELIVERABLE") as? DialogFragment
        }
        // The views are kept rather than their strings, so the OK button can be found among them
        // below.
        val shown = views(dialog.dialog?.window?.decorView ?: dialog.requireView()).filterIsInstance<TextView>()
        assertTrue(shown.map { it.text.toString() }.toString(), "Out of delivery area" in shown.map { it.text.toString() })
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // Closing the dialog returns to the form so the address field can be used.
        shown.filterIsInstance<Button>().first { it.text.toString() == "OK" }.performClick()

        // The address field opens the address book, where an address in Wellington is added and picked.
        address.performClick()
        // The address field starts the address book, whose intent has the data host
        // "global-addressbook".
        val book = awaitFrames("the address field opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        assertEquals("global-addressbook", book.data?.host)
        // The book's answer is delivered as a RESULT_OK for the captured intent, carrying the
        // address picked in pickANewAddress.
        shadowOf(controller.get()).receiveResult(book, Activity.RESULT_OK, pickANewAddress(book, "20 Willis Street", "Wellington", "6011"))
        // The field joins line, city and postcode with ", ", as in the expected text.
        awaitFrames("the field did not show the picked address", window) { address.text.toString().takeIf { it == "20 Willis Street, Wellington, 6011" } }
        orderButton(window).performClick()
        val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        // Opening the confirmation proves the newly picked address, not the saved one, went with
        // the order.
        assertTheConfirmationShows(status, "20 Willis Street, Wellington, 6011")
    }

    /** The confirmation that placing an order opens shows the order's status and the address it goes to. */
    private fun assertTheConfirmationShows(status: Intent, address: String) {
        // The intent must name the orders screen before it is used to start OrdersActivity.
        assertEquals("orders", status.data?.host)
        // The recorded intent is built into the activity by hand, because Robolectric does not
        // start it.
        val confirmation = Robolectric.buildActivity(OrdersActivity::class.java, status).setup()
        try {
            val shown = confirmation.get().window.decorView
            // order_details_status is a Compose test tag; texts gives that node's text, which must
            // contain "Order placed".
            awaitFrames("the confirmation showed no status", shown) { taggedNodes(shown, "order_details_status").firstOrNull()?.takeIf { "Order placed" in texts(it) } }
            // The address may sit in any node, so the whole semantics tree is searched.
            awaitFrames("the confirmation showed no delivery address", shown) { semanticsNodes(shown).firstOrNull { address in texts(it) } }
        } finally {
            // Teardown runs in finally, so a failed wait still destroys the confirmation screen.
            confirmation.pause().stop().destroy()
            // Its last frames are drawn, which a later test's Compose screens would otherwise wait behind.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /**
     * The Collection subtitle is checked by withCheckout's toolbar assertion; this basket uses
     * COLLECTION fulfilment with a total of 32.0.
     */
    @Test
    fun aCollectionBasketPlacesItsOrder() = withCheckout(
        subtitle = "Collection",
        checkout = { openTheBasketsCheckout("10006", "cuba-street-sushi", "Cuba Street Sushi", "Wellington", AreaInfo("6011", GeoLocation(-41.2865, 174.7762)), 32.0, listOf("su-teriyaki", "do-katsu"), FulfilmentType.COLLECTION) },
    ) { controller, window ->
        orderButton(window).performClick()
        // A collection order also ends on the orders screen, with no address step.
        val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        assertEquals("orders", status.data?.host)
    }

    /** Adds an address in the address book (holding [saved] addresses) opened for a pick, as its add button's address screen does, and picks it there: the book's answer. */
    private fun pickANewAddress(opened: Intent, line1: String, city: String, postcode: String, saved: Int = 1): Intent {
        // A copy of the intent is given to the book, while the original is still needed to deliver
        // its result.
        val book = Robolectric.buildActivity(AddressBookActivity::class.java, Intent(opened)).setup().get()
        // These waits take no window, as the book is not inside the checkout's window.
        val list = awaitFrames("the book showed no list") { book.findViewById<RecyclerView>(R.id.addressList) }
        // rows() forces a measure and layout at 1080 by 2000 pixels on every call, so the list's
        // children exist and match its current data; only rows fitting that height are returned.
        fun rows() = list.run { measure(0, 0); layout(0, 0, 1080, 2000); (0 until childCount).map { getChildAt(it) } }
        // With saved = 1 exactly the one saved address must show before adding; a guest's empty
        // book passes 0.
        awaitFrames("the saved address did not show") { rows().takeIf { it.size == saved } }
        book.findViewById<TextView>(R.id.addAddressButton).performClick()
        // The add button starts the address screen; its recorded intent is what builds the form
        // below.
        val add = shadowOf(book).nextStartedActivity
        val form = Robolectric.buildActivity(AddressActivity::class.java, Intent(add)).setup().get()
        form.findViewById<EditText>(R.id.addressName).setText("Work")
        form.findViewById<EditText>(R.id.addressLine1).setText(line1)
        form.findViewById<EditText>(R.id.addressCity).setText(city)
        form.findViewById<EditText>(R.id.addressPostcode).setText(postcode)
        // Saving finishes the form with its result, once the name, line, city and postcode are
        // filled.
        form.findViewById<TextView>(R.id.addressSave).performClick()
        awaitFrames("the address screen did not finish") { form.isFinishing.takeIf { it } }
        // Robolectric does not pass results between activities, so the form's result code and
        // intent are handed to the book.
        shadowOf(book).receiveResult(add, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // In the picker a tap on the row picks its address (the row's edit button opens it for editing).
        awaitFrames("the book did not list it") { rows().takeIf { it.size == saved + 1 } }[saved].performClick()
        // A pick finishes the book; its RESULT_OK and result intent become this function's answer.
        awaitFrames("the book did not answer") { book.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(book).resultCode)
        return shadowOf(book).resultIntent
    }

    @Test
    fun anAgeRestrictedItemAsksForTheDateOfBirthAndThenOrders() = withCheckout(alsoInBasket = "s-lager", beforeTheForm = ::giveTheDateOfBirth) { controller, window ->
        // The form's retry reloads the details, which keep the date of birth given.
        val form = ViewModelProvider(controller.get())[CustomerDetailsViewModel::class.java]
        // The date entered in giveTheDateOfBirth must already be in the view model's details
        // state.
        val dateOfBirth = form.detailsState.value.dateOfBirth
        assertTrue(dateOfBirth.orEmpty().isNotBlank())
        // RetryLoad fetches the details again; the wait is for the CustomerDetailFetched state.
        form.onEvent(RetryLoad)
        awaitFrames("the details did not reload", window) { form.getUiState().value as? CustomerDetailsResult.CustomerDetailFetched }
        // The reloaded state must still hold the same date.
        assertEquals(dateOfBirth, form.detailsState.value.dateOfBirth)
        // Without the date of birth the server would not take the payment (its checkout has an issue).
        orderButton(window).performClick()
        // The order now goes through to the status screen.
        val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
        assertEquals("orders", status.data?.host)
    }

    /**
     * The body is empty: passing means the prompt appeared and the form then loaded under the
     * "Checkout" title.
     */
    @Test
    fun theDateOfBirthIsAskedForBesideTheBasketsOtherIssues() =
        // The lager alone is under the minimum order: the checkout has that issue too, neither with an id.
        withCheckout(pizzas = 0, alsoInBasket = "s-lager", beforeTheForm = ::giveTheDateOfBirth) { _, _ -> }

    private fun giveTheDateOfBirth(window: View) {
        // The field is found by its "Date of birth" hint among the shown fields.
        val dateOfBirth = awaitFrames("no date of birth was asked for", window) {
            views(window).filterIsInstance<EditText>().firstOrNull { it.isShown && it.hint?.toString() == "Date of birth" }
        }
        // The "Age verification" subtitle tells this prompt apart from the checkout form, whose
        // subtitle is the fulfilment type.
        assertEquals("Age verification", views(window).filterIsInstance<Toolbar>().first().subtitle)
        // The date is typed as day/month/year.
        dateOfBirth.setText("15/03/1990")
        // Continue submits the date and leads back to the checkout form.
        views(window).filterIsInstance<Button>().first { it.text.toString() == "Continue" }.performClick()
    }

    @Test
    fun aSignedOutUsersCheckoutOpensTheLoginAndOrdersAsAGuest() {
        // This test skips withCheckout so that no one is signed in; it repeats the other setup
        // steps itself.
        backend.acceptPayments(true)
        // A basket made signed out: the server refuses its checkout to no one signed in.
        val checkout = openTheBasketsCheckout()
        goOnline()
        pauseFrames()
        val controller = Robolectric.buildActivity(CustomerDetailsActivity::class.java, checkout).setup()
        try {
            val window = controller.get().window.decorView
            // The login opens for a result with its guest form, where she continues as a guest.
            val login = awaitFrames("the checkout asked no one to log in", window) { shadowOf(controller.get()).nextStartedActivity }
            assertEquals("account", login.data?.host)
            // The key.create.guest_account extra asks the account screen for its guest form.
            assertTrue(login.getBooleanExtra("key.create.guest_account", false))
            // A copy of the login intent builds the account screen, keeping the original for
            // receiveResult.
            val guest = Robolectric.buildActivity(AccountActivity::class.java, Intent(login)).setup().get()
            awaitFrames("no guest form") { guest.findViewById<EditText>(R.id.edittext_first_name) }.setText("Mere")
            guest.findViewById<EditText>(R.id.edittext_last_name).setText("Tane")
            guest.findViewById<EditText>(R.id.edittext_email).setText("mere@example.co.nz")
            guest.findViewById<View>(R.id.button_guest_continue).performClick()
            awaitFrames("the guest was not signed in") { guest.isFinishing.takeIf { it } }
            // The guest's result is handed back, after which the checkout loads the details for
            // the new guest.
            shadowOf(controller.get()).receiveResult(login, shadowOf(guest).resultCode, shadowOf(guest).resultIntent)
            // The guest's first name in a field shows the details came from the server.
            awaitFrames("the form showed no details from the server", window) {
                views(window).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "Mere" }
            }
            // A guest has no phone number or address yet: she gives both, the address in her (empty) address book.
            views(window).filterIsInstance<TextInputLayout>().first { it.id == checkoutui.R.id.phone }.editText!!.setText("+64211234567")
            val address = views(window).filterIsInstance<TextInputLayout>().first { it.id == checkoutui.R.id.address }.editText!!
            address.performClick()
            val book = awaitFrames("the address field opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
            // saved = 0 because the guest's address book starts empty.
            shadowOf(controller.get()).receiveResult(book, Activity.RESULT_OK, pickANewAddress(book, "12 Queen Street", "Auckland", "1010", saved = 0))
            awaitFrames("the field did not show the picked address", window) { address.text.toString().takeIf { it == "12 Queen Street, Auckland, 1010" } }
            orderButton(window).performClick()
            val status = awaitFrames("placing the order opened nothing", window) { shadowOf(controller.get()).nextStartedActivity }
            // The confirmation must show the guest's new address.
            assertTheConfirmationShows(status, "12 Queen Street, Auckland, 1010")
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * Matching on the prefix tolerates any text that follows "Order and pay" on the button.
     */
    private fun orderButton(window: View) =
        awaitFrames("no order button", window) { views(window).filterIsInstance<Button>().firstOrNull { it.text.startsWith("Order and pay") } }

    /** Opens the basket's checkout, as the basket does, for a basket of the signed-in user made on the server, and waits for the user's details. */
    private fun withCheckout(
        acceptPayments: Boolean = true,
        pizzas: Int = 2,
        alsoInBasket: String? = null,
        beforeTheForm: (View) -> Unit = {},
        checkout: () -> Intent = { openTheBasketsCheckout(pizzas, alsoInBasket) },
        subtitle: String = "Delivery",
        test: (ActivityController<CustomerDetailsActivity>, View) -> Unit,
    ) {
        // Payment acceptance is set before the checkout exists, so every payment request in the
        // test sees it.
        backend.acceptPayments(acceptPayments)
        signInAsAroha()
        goOnline()
        pauseFrames()
        // checkout() runs only after sign-in, as the basket it makes belongs to the signed-in
        // user.
        val controller = Robolectric.buildActivity(CustomerDetailsActivity::class.java, checkout()).setup()
        try {
            val window = controller.get().window.decorView
            // beforeTheForm runs before the toolbar check, since the age prompt shows its own
            // subtitle.
            beforeTheForm(window)
            val toolbar = awaitFrames("checkout showed no toolbar", window) { views(window).filterIsInstance<Toolbar>().firstOrNull() }
            // The title and subtitle confirm the form is shown and what fulfilment type it has.
            assertEquals("Checkout", toolbar.title)
            assertEquals(subtitle, toolbar.subtitle)
            // The user's first name in a field marks the details as loaded from the server.
            awaitFrames("the form showed no details from the server", window) {
                views(window).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "Aroha" }
            }
            test(controller, window)
        } finally {
            // The activity is torn down even when the test body fails.
            controller.pause().stop().destroy()
        }
    }
}

/** Makes a basket of the signed-in user on the server and opens its checkout as the basket does: the intent that starts the customer details. */
internal fun openTheBasketsCheckout(pizzas: Int = 2, alsoInBasket: String? = null): Intent = openTheBasketsCheckout(
    "10001", "harbour-slice-pizza", "Harbour Slice Pizza", "Auckland", AreaInfo("1010", GeoLocation(-36.8485, 174.7633)), 30.0,
    List(pizzas) { "p-margherita" } + listOfNotNull(alsoInBasket),
)

/** As above, for a delivery (or another fulfilment's) basket of a restaurant's products (one of each listed) in an area of a city, with its total. */
internal fun openTheBasketsCheckout(restaurantId: String, seoName: String, name: String, city: String, area: AreaInfo, total: Double, products: List<String>, fulfilment: FulfilmentType = FulfilmentType.DELIVERY): Intent {
    // The application's dispatchers build the same network services the app uses against the local
    // backend.
    val application = RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication
    val basketId = runBlocking {
        application.get().dispatchers.create(BasketService::class.java).createBasket(
            CreateBasket(
                seoName, "menu-$restaurantId", fulfilment.rawValue,
                products.groupingBy { it }.eachCount().map { (product, count) -> AddProduct("2026-12-14T10:00:00Z", product, count, null, null) }, null,
                AreaRequest(area), BasketMode.NONE,
            ),
            null, true,
        ).body()!!.basketId
    }
    // The checkout is opened with the server's basket id, the given total and fulfilment, and
    // products.size as the item count; the other text fields are empty and the other amounts zero.
    val basket = CheckoutDispatcherData(
        basketId, "", city, city, city, "", restaurantId, name, seoName, "",
        0L, products.size, total, 0.0, 0.0, 0.0, 0.0, total, fulfilment, false, StoreType.RESTAURANT, "", false,
    )
    // Navigating through the application's navigator starts the checkout the way the basket does;
    // the shadow records the intent instead of starting it.
    application.get().navigator.navigate(application, LegacyCheckoutDestination(basket))
    val checkout = shadowOf(application).nextStartedActivity
    // The customer details screen is the one addressed by the data host
    // "checkout-customer-details".
    assertEquals("checkout-customer-details", checkout.data?.host)
    return checkout
}
