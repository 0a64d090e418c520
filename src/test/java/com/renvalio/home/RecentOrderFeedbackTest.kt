/*
 * Shows the feedback dialog over a bare FragmentActivity, building it from a navigation event that
 * carries the order, restaurant and customer details. The test then clicks through the dialog's
 * two question pages. After each click it idles the main looper, so view changes land before
 * flipper positions and labels are read. The activity is torn down in finally whether or not an
 * assertion fails.
 */
package com.renvalio.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import com.renvalio.app.AppStartTest
import com.renvalio.home.recentorderfeedback.view.RecentOrderFeedbackDialogFragment
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The recent-order feedback prompt asks how the order came, then how late, then thanks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class RecentOrderFeedbackTest {

    @Test
    fun aLateOrderIsAskedHowLateThenThanked() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            RecentOrderFeedbackDialogFragment.newInstance(
                NavigationEvent.RecentOrderFeedbackNavigationEvent("o-900002", "10001", "Harbour Slice Pizza", "", "Aroha", 3)
            ).show(controller.get().supportFragmentManager, "dialog_recent_order_feedback")
            // show commits its transaction asynchronously; idling the main looper runs it, so
            // getLatestDialog finds a dialog.
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            fun text(id: Int) = dialog.findViewById<TextView>(id).text.toString()

            assertEquals("Hi Aroha, how was your order?", text(R.id.firstQuestionLabel))
            assertEquals("Ordered 3 days ago", text(R.id.orderDate))
            dialog.findViewById<View>(R.id.lateButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Child 1 of the inner question flipper is the second question; the check below on the
            // outer dialog flipper expects child 2 after the second answer.
            assertEquals(1, dialog.findViewById<ViewFlipper>(R.id.questionLayoutViewFlipper).displayedChild)
            assertEquals("How late was your order?", text(R.id.secondQuestionLabel))
            dialog.findViewById<View>(R.id.bigDeliveryTimeDifferenceButton).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, dialog.findViewById<ViewFlipper>(R.id.dialogViewFlipper).displayedChild)
        } finally {
            // This runs even when an assertion throws, so neither the activity nor its dialog
            // outlives the test.
            controller.pause().stop().destroy()
        }
    }
}
