package com.renvalio.debug

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.debug.strings.DebugStrings
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.deeplink_tester.DeepLinkTesterActivity
import com.renvalio.app.awaitOnMainLooper
import com.privomex.ui.view.JetEditText
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.dalvetro.restart.RestartActivity
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import java.time.Duration
import migration.MigrationDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.DebugIds

/** The debug screen of a debug build, opened by its route: the API server that the app runs on, the guest login it opens, the old app's migration data it saves, its demo push and its deep-link tester. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class DebugScreenTest {

    @Test
    fun apiServerEntryShowsTheChosenServer() {
        // setup() takes the activity through create, start and resume, so the preference screen is
        // requested before the looper is idled.
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        // Idling runs the posted fragment transaction; without it findFragmentById returns null
        // and the cast below fails.
        shadowOf(Looper.getMainLooper()).idle()

        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat
        // The !! makes a missing key fail here with a NullPointerException instead of later in the
        // assertion.
        val apiServer = screen.findPreference<ListPreference>(debug.getString(DebugStrings.pref_debug_key_api_server))!!
        // ListPreference.value is the stored entry value, not the label shown to the user, so a
        // change to only the label does not affect this check.
        assertEquals("LOCAL", apiServer.value)
    }

    @Test
    fun guestLoginOpensTheGuestForm() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat

        // performClick on a Preference runs its click handling without any view, so the list does
        // not need to be laid out.
        screen.findPreference<Preference>(debug.getString(DebugStrings.pref_debug_key_guest_login))!!.performClick()

        // nextStartedActivity removes and returns the oldest recorded intent; if the click started
        // nothing it is null and the .data read fails.
        val login = shadowOf(debug).nextStartedActivity
        assertEquals(Uri.parse("dispatcher://account"), login.data)
        // The recorded intent is replayed into a real AccountActivity, so the test proves that the
        // route reaches a screen that has the guest-continue button.
        val account = Robolectric.buildActivity(AccountActivity::class.java, login).setup().get()
        assertNotNull(account.findViewById<View>(R.id.button_guest_continue))
    }

    @Test
    fun migrationDataIsSavedForTheRestartedApp() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat

        screen.findPreference<Preference>(debug.getString(DebugStrings.pref_debug_populate_takeaway_prefs_file))!!.performClick()
        // idleFor moves the paused looper clock forward one second and runs delayed posts, so the
        // dialog is committed before findFragmentByTag looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // requireView throws if the dialog has not created its view yet, which makes a slow dialog
        // fail at this step.
        val form = (debug.supportFragmentManager.findFragmentByTag("MigrationDataFragment") as DialogFragment).requireView()
        form.findViewById<JetEditText>(DebugIds.debug_input_email).setText("aroha@example.co.nz")
        form.findViewById<View>(DebugIds.button_save).performClick()

        // A new MigrationDataProvider over the same application reads back what the save stored,
        // and the pair checks both the email and the social type "email" in one assertion.
        assertEquals("aroha@example.co.nz" to "email", MigrationDataProvider(debug.application).let { it.getEmail() to it.getSocialType() })
        // Comparing component?.className requires an explicit intent; an implicit one has a null
        // component and fails.
        assertEquals(RestartActivity::class.java.name, shadowOf(debug).nextStartedActivity.component?.className)
    }

    @Test
    fun demoPushIsShownAsANotification() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat
        // The shadow is taken before the click and its notification list is read again on each
        // retry below.
        val notifications = shadowOf(debug.getSystemService(NotificationManager::class.java))

        screen.findPreference<Preference>(debug.getString(DebugStrings.pref_debug_key_demo_push_notification))!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val options = (debug.supportFragmentManager.findFragmentByTag("PushOptionsFragment") as DialogFragment).requireView()
        options.findViewById<View>(DebugIds.debug_button_push_help).performClick()

        // awaitOnMainLooper repeats the block until it is non-null, failing with the message;
        // matching on the title picks the demo push out of any other notifications.
        val shown = awaitOnMainLooper("the demo push showed no notification") {
            notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Hi, this is a title" }
        }
        // EXTRA_TEXT is read as a CharSequence and turned into a String, because a styled text
        // would not equal a plain String.
        assertEquals("This is the push uri: https://www.food-delivery.example/help", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun deeplinksTesterSendsATappedLinkToTheDispatcher() {
        val debug = Robolectric.buildActivity(DebugActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://debug"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = debug.supportFragmentManager.findFragmentById(DebugIds.container_content) as PreferenceFragmentCompat

        screen.findPreference<Preference>(debug.getString(DebugStrings.pref_debug_key_deeplinks_tester))!!.performClick()
        val route = shadowOf(debug).nextStartedActivity
        // Resolving through the package manager accepts an implicit route and checks which
        // manifest activity would receive it.
        assertEquals(DeepLinkTesterActivity::class.java.name, debug.packageManager.resolveActivity(route, 0)?.activityInfo?.name)

        // The header's spinners report a selection after their layout, as Android does, not from within the list's layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // The try/finally clears the property even when setup or a click throws, so later tests
        // run with the default spinner behaviour.
        val tester = try {
            Robolectric.buildActivity(DeepLinkTesterActivity::class.java, route).setup().get().also { tester ->
                // The country's restaurant links, by description: the first is the area search on the country's site.
                val list = tester.findViewById<RecyclerView>(R.id.deepLinkList)
                // Idling lays out the list; findViewHolderForAdapterPosition returns null for any
                // position that has not been laid out.
                shadowOf(Looper.getMainLooper()).idle()
                list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
                // The second click reads position 0 again, so the changes from the first click
                // must be applied by this one-second advance.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lookupButton).performClick()
            }
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection")
        }

        // The link is recorded on the tester's shadow, not on the debug screen's, because the
        // tester is the one that starts it.
        val link = shadowOf(tester).nextStartedActivity
        // dataString compares the raw URI text, including the plus sign in the area code.
        assertEquals("https://www.mealhub-nz.example/area/E1+7AX", link.dataString)
        assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, tester.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
    }
}
