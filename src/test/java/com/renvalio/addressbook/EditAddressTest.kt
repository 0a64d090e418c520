/*
 * Edits the signed-in user's saved address. The test opens the book, taps its first row, and
 * builds the address screen from the intent recorded for a result. It checks the loaded first
 * line, changes the name and the line, and saves. The screen must finish with RESULT_OK; that
 * result is handed to the book by hand, and the test waits until the book's first row shows the
 * new line.
 */
package com.renvalio.addressbook

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.navigation.addressbook.AddressBookDestination
import com.renvalio.addressbook.ui.address.ui.activity.AddressActivity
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

/** A saved address edited from the address book: the address screen saves it on the LOCAL server and the book shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class EditAddressTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun editedLineIsSavedAndListed() {
        signInAsAroha()
        val route = AddressBookDestination(false, null).toIntent(ApplicationProvider.getApplicationContext())
        val book = Robolectric.buildActivity(AddressBookActivity::class.java, route).setup().get()
        val list = awaitOnMainLooper("the book showed no list") { book.findViewById<RecyclerView>(R.id.addressList) }
        // Re-measures and lays out the list before reading row 0, so the row reflects the latest
        // data. It returns null while the list has no rows.
        fun firstLine() = list.run { measure(0, 0); layout(0, 0, 1080, 2000); getChildAt(0) }
            ?.findViewById<TextView>(R.id.addressBookAddressLine1)?.text?.toString()
        // Row 0 is clicked only after it appears, which records the address screen's start for a
        // result.
        awaitOnMainLooper("the saved address did not show") { firstLine() }.let { list.getChildAt(0).performClick() }

        val opened = shadowOf(book).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(AddressActivity::class.java, Intent(opened.intent)).setup().get()
        val line1 = screen.findViewById<EditText>(R.id.addressLine1)
        assertEquals("15 Franklin Road", line1.text.toString())
        screen.findViewById<EditText>(R.id.addressName).setText("Home")
        line1.setText("17 Franklin Road")
        screen.findViewById<TextView>(R.id.addressSave).performClick()

        awaitOnMainLooper("the address screen did not finish") { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Robolectric does not pass results between hand-built activities, so the screen's result
        // is delivered to the book here.
        shadowOf(book).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        // The wait ends only once row 0 no longer shows the old line, so a list that was not
        // refreshed times out instead of passing.
        assertEquals("17 Franklin Road", awaitOnMainLooper("the book did not show the new line") { firstLine()?.takeIf { it != "15 Franklin Road" } })
    }
}
