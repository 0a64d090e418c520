/*
 * Adds an address through the address book and deletes it again, driving each screen by hand under
 * Robolectric against the stub backend. The book's add button starts the address form for a
 * result, and the test builds that form from the recorded intent, fills it and saves it. The
 * form's result is fed back to the book, and the test waits for a second row. Tapping that row
 * opens the form for editing, whose delete button raises a confirm dialog. Confirming finishes the
 * form with RESULT_OK, and once that result reaches the book one row remains.
 */
package com.renvalio.addressbook

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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

/** The address book's add button opens an empty address form whose address the LOCAL server keeps; deleting it there removes it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class AddDeleteAddressTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun addedAddressIsListedAndDeletedAgain() {
        signInAsAroha()
        val route = AddressBookDestination(false, null).toIntent(ApplicationProvider.getApplicationContext())
        val book = Robolectric.buildActivity(AddressBookActivity::class.java, route).setup().get()
        val list = awaitOnMainLooper("the book showed no list") { book.findViewById<RecyclerView>(R.id.addressList) }
        // Each read measures and lays out the list at 1080 by 2000 first, so its children reflect
        // the latest adapter data before their first lines are read.
        fun lines() = list.run { measure(0, 0); layout(0, 0, 1080, 2000); (0 until childCount).map { getChildAt(it) } }
            .map { it.findViewById<TextView>(R.id.addressBookAddressLine1).text.toString() }
        // Waits for the saved address before adding, so the later count of 2 is that entry plus
        // the new one.
        awaitOnMainLooper("the saved address did not show") { lines().takeIf { it.isNotEmpty() } }

        book.findViewById<TextView>(R.id.addAddressButton).performClick()
        // Robolectric records startActivityForResult instead of launching the activity, so the
        // form is built by hand from a copy of the recorded intent.
        val add = shadowOf(book).nextStartedActivityForResult
        val form = Robolectric.buildActivity(AddressActivity::class.java, Intent(add.intent)).setup().get()
        form.findViewById<EditText>(R.id.addressName).setText("Work")
        form.findViewById<EditText>(R.id.addressLine1).setText("42 Queen Street")
        form.findViewById<EditText>(R.id.addressCity).setText("Auckland")
        form.findViewById<EditText>(R.id.addressPostcode).setText("1010")
        form.findViewById<TextView>(R.id.addressSave).performClick()
        awaitOnMainLooper("the form did not finish") { form.isFinishing.takeIf { it } }
        // Robolectric does not pass results between hand-built activities, so the form's result
        // code and data are handed to the book here.
        shadowOf(book).receiveResult(add.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Lists compare in order, so the new address must come after the saved one.
        assertEquals(listOf("15 Franklin Road", "42 Queen Street"), awaitOnMainLooper("the book did not list it") { lines().takeIf { it.size == 2 } })

        // Row 1 is the address just added, following the order checked above.
        list.getChildAt(1).performClick()
        val edit = shadowOf(book).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(AddressActivity::class.java, Intent(edit.intent)).setup().get()
        screen.findViewById<TextView>(R.id.addressDelete).performClick()
        val dialog = awaitOnMainLooper("no delete dialog") {
            // The dialog fragment may sit in the activity's manager or in a fragment's child or
            // parent manager, so all of them are searched. The view is null until the dialog is
            // created, which keeps the wait going.
            screen.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
                .filterIsInstance<DialogFragment>().firstOrNull()?.view
        }
        dialog.findViewById<Button>(R.id.buttonPrimary).performClick()
        awaitOnMainLooper("the address screen did not finish") { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(book).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals(listOf("15 Franklin Road"), awaitOnMainLooper("the book still lists it") { lines().takeIf { it.size == 1 } })
    }
}
