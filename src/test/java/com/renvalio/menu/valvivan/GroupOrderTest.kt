/*
 * Drives two group order flows end to end against a stub backend on port 9999 and checks each
 * result through the stub's own basket endpoint. The first test creates a group basket directly on
 * the stub and opens its invite link through the deep link dispatcher. It relaunches the menu
 * Intent that the dispatcher started as a MenuActivity, joins the group, and polls the basket. The
 * second test seeds a recent postcode search and follows a restaurant card into a menu. It then
 * starts a group order and reads the shared link to find the basket.
 */
package com.renvalio.menu.valvivan

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.address.AddressType
import app.address.RecentSearchAddress
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs
import com.renvalio.app.AppStartTest
import com.renvalio.app.ShadowClockProvider
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.taggedNodes
import com.renvalio.app.texts
import com.renvalio.app.views
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.stub.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import location.search.migration.SaveRecentSearchUseCase
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A group order invite link opens the restaurant's menu at the join screen; joining puts the signed-in user in the host's group on the LOCAL server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h3000dp")
class GroupOrderTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun anInviteLinkJoinsTheHostsGroupOrder() {
        // Pulls the basket id out of the stub's JSON reply with a regex; the !! fails at once if
        // there is no BasketId field. For a reply of {"BasketId":"b1"}, the first group is b1.
        val basketId = Regex("\"BasketId\":\"([^\"]+)\"").find(
            http("POST", "basket", """{"RestaurantSeoName":"harbour-slice-pizza","ServiceType":"delivery","BasketMode":"GROUP"}""")
        )!!.groupValues[1]
        signInAsAroha()
        goOnline()
        pauseFrames()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mealhub-nz.example/group-order/$basketId?restaurant=harbour-slice-pizza&groupName=Friday%20lunch"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val menuIntent = awaitFrames("the link opened no menu") {
            // nextStartedActivity pops one recorded start per call and returns null when the queue
            // is empty, which ends the sequence. Each poll drains every start so far and keeps one
            // whose data host is menu.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.data?.host == "menu" }
        }
        // The dispatcher is torn down before the menu is built, since only the Intent it produced
        // is needed.
        dispatcher.pause().stop().destroy()

        val controller = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup()
        val window = controller.get().window.decorView
        try {
            awaitFrames("the join screen showed no group name", window) { semanticsNodes(window).firstOrNull { "Friday lunch" in texts(it) } }
            click(awaitFrames("the join screen showed no join button", window) {
                semanticsNodes(window).lastOrNull { node -> texts(node).any { it.contains("Add my items") } }
            })
            // The join is checked on the stub rather than in the UI. Each poll fetches the basket
            // and yields null until its JSON lists the expected member Name.
            awaitFrames("the server's group has no Aroha", window) { http("GET", "basket/$basketId", null).takeIf { it.contains("\"Name\":\"Aroha\"") } }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    /**
     * A blocking HTTP call to the stub. A non-null body is sent as JSON, and the reply is read
     * whole as text. An error status makes inputStream throw, which fails the calling test.
     */
    private fun http(method: String, path: String, body: String?): String {
        val c = URL("http://127.0.0.1:9999/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            // doOutput has to be set before outputStream is opened, or the connection refuses to
            // send a body.
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }
}

/**
 * Signed in as Aroha, with Wellington 6011 as the most recent search: Cuba Street Sushi's card on the main screen opens its menu,
 * whose "Start a group order" opens the create screen, where "Invite people" makes the group order on the LOCAL server and
 * shares its link. A class of its own: the main screen loads nothing after another test of the same JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class, qualifiers = "w411dp-h1400dp", shadows = [ShadowClockProvider::class], instrumentedPackages = ["app.di3"])
class StartGroupOrderTest {

    /** Eight in the evening in Auckland: the server opens and closes the restaurants by its clock. */
    private val backend = BackendStub.start(9999, Clock.fixed(Instant.parse("2026-12-15T07:00:00Z"), ZoneOffset.UTC))

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun startAGroupOrderFromTheRestaurantCardMakesTheGroupOrderOnTheServer() {
        signInAsAroha()
        goOnline()
        val app = ApplicationProvider.getApplicationContext<AppStartTest.LocalApplication>()
        // The recent search uses the same postcode and coordinates as the destination below.
        // runBlocking makes the save finish before the screen is built.
        runBlocking { SaveRecentSearchUseCase(app.get().recentSearchStore)(RecentSearchAddress(postcode = "6011", latitude = -41.2865, longitude = 174.7762, addressType = AddressType.POSTCODE)) }
        pauseFrames()
        val wellington = SerpDestination(SerpArgs.LatLong(-41.2865, 174.7762, "6011", isMostRecentSearch = true), fromSplash = true)
        val main = Robolectric.buildActivity(SearchResultsActivity::class.java, wellington.toIntent(app)).setup().get()
        val root = main.window.decorView
        click(awaitFrames("the main screen showed no Cuba Street Sushi", root) { taggedNodes(root, "restaurant_card").firstOrNull { "Cuba Street Sushi" in texts(it) } })
        // The card click only records an Intent on the results activity's shadow. Robolectric
        // launches nothing itself, so the menu is built from that Intent here.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, awaitFrames("the card opened no menu") { shadowOf(main).nextStartedActivity }).setup().get()
        val window = menu.window.decorView

        awaitFrames("the menu showed no Start a group order", window) {
            views(window).firstOrNull { it is TextView && it.isShown && it.text.toString() == "Start a group order" }
        }.performClick()
        click(awaitFrames("the create screen did not open", window) { taggedNodes(window, "tag_create_group_invite_button").firstOrNull() })
        val shared = awaitFrames("the create screen shared no link", window) { shadowOf(menu).nextStartedActivity }
        // The share arrives wrapped in a chooser. The inner share Intent sits in EXTRA_INTENT, and
        // the link is its EXTRA_TEXT.
        val link = Uri.parse(shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // The second path segment is taken as the basket id, so a path of /group-order/b1 gives
        // b1.
        val group = URL("http://127.0.0.1:9999/basket/${link.pathSegments[1]}").readText()
        assertTrue(group, group.contains(""""Name":"Aroha","Role":"Initiator""""))
    }
}
