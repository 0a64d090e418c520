/*
 * Opens the address book from the intent AddressBookDestination builds, for a signed-in user and
 * against the stub backend. One test waits for the list to show the saved address's first line and
 * checks that the ViewFlipper shows its child at index 1. The other test taps the dismiss button
 * and expects the book to finish with RESULT_CANCELED.
 */
package com.renvalio.addressbook

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.addressbook.AddressBookDestination
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitOnMainLooper
import com.renvalio.app.signInAsAroha
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The address book, opened by the route that the settings' delivery addresses entry sends, on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class AddressBookTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun bookListsTheSignedInUsersSavedAddresses() {
        signInAsAroha()
        val route = AddressBookDestination(false, null).toIntent(ApplicationProvider.getApplicationContext())
        val book = Robolectric.buildActivity(AddressBookActivity::class.java, route).setup().get()

        val list = awaitOnMainLooper("the book showed no list") { book.findViewById<RecyclerView>(R.id.addressList) }
        val first = awaitOnMainLooper("the saved address did not show") {
            // The list is measured and laid out on each retry, so rows appear for data that
            // arrived since the last try. getChildAt returns null until then, which keeps the wait
            // going.
            list.measure(0, 0)
            list.layout(0, 0, 1080, 2000)
            list.getChildAt(0)?.findViewById<TextView>(R.id.addressBookAddressLine1)?.text?.toString()
        }
        assertEquals("15 Franklin Road", first)
        // The flipper must show its child at index 1 once the list has data.
        assertEquals(1, book.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild)
    }

    @Test
    fun headersDismissLeavesTheBookPickingNothing() {
        signInAsAroha()
        val route = AddressBookDestination(false, null).toIntent(ApplicationProvider.getApplicationContext())
        val book = Robolectric.buildActivity(AddressBookActivity::class.java, route).setup().get()

        book.findViewById<View>(R.id.dismissButton).performClick()
        // The block returns the activity once isFinishing is true, and takeIf gives null before
        // that.
        awaitOnMainLooper("the dismiss button did not leave the book") { book.takeIf { it.isFinishing } }
        // RESULT_CANCELED is also the code an activity reports when none was set, so this check
        // holds whether dismiss sets it or sets nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(book).resultCode)
    }
}
