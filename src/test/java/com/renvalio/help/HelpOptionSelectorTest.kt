/*
 * Hosts HelpOptionSelectorFragment in a bare FragmentActivity, with the fragment's target set to a
 * Target that records which listener method is called. Target is added without a view and
 * committed at once, the sheet is then shown with showNow, and the looper is idled so the sheet's
 * view is built. The test checks that both call buttons are GONE, then taps the help centre button
 * and expects exactly one recorded call. A backend stub on port 9999 runs for the test and is
 * stopped in @After.
 */
package com.renvalio.help

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The help options sheet, injected from the help centre's graph: with the call-restaurant and
 * call-brand flags off (the app's flags) only the help centre is offered, and its button reaches
 * the target fragment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class HelpOptionSelectorTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    /**
     * Target has no layout; it exists only so the sheet has a target fragment to call through
     * OnHelpOptionListener.
     */
    class Target : Fragment(), HelpOptionSelectorFragment.OnHelpOptionListener {
        // The list keeps calls in order, so an extra or wrong callback changes the compared list.
        val calls = mutableListOf<String>()
        override fun callPlatform(customerServicePhoneNumber: String) { calls += "platform" }
        override fun callRestaurant() { calls += "restaurant" }
        override fun openHelpCentre() { calls += "helpcentre" }
    }

    @Test
    @Suppress("DEPRECATION")
    fun onlyTheHelpCentreIsOfferedAndReachesTheTarget() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val target = Target()
        // commitNow attaches the target at once, so it is in the same FragmentManager before the
        // sheet names it as its target.
        host.supportFragmentManager.beginTransaction().add(target, "target").commitNow()
        val sheet = HelpOptionSelectorFragment().apply { setTargetFragment(target, 0) }
        // showNow commits the dialog fragment synchronously, and the idle after it runs any work
        // that is still posted.
        sheet.showNow(host.supportFragmentManager, "help_options")
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        // The label is checked even though the button is hidden, so the text is set whether or not
        // the button is shown.
        assertEquals("Call us", view.findViewById<Button>(R.id.bt_call_platform).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.bt_call_platform).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.bt_call_restaurant).visibility)
        view.findViewById<View>(R.id.bt_open_helpcentre).performClick()
        // A single "helpcentre" entry shows that the tap reached openHelpCentre and no call
        // method.
        assertEquals(listOf("helpcentre"), target.calls)
    }
}
