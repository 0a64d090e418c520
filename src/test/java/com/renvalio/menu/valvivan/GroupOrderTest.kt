package com.renvalio.menu.valvivan

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.goOnline
import com.renvalio.app.pauseFrames
import com.renvalio.app.semanticsNodes
import com.renvalio.app.signInAsAroha
import com.renvalio.app.texts
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.stub.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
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
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.data?.host == "menu" }
        }
        dispatcher.pause().stop().destroy()

        val controller = Robolectric.buildActivity(MenuActivity::class.java, menuIntent).setup()
        val window = controller.get().window.decorView
        try {
            awaitFrames("the join screen showed no group name", window) { semanticsNodes(window).firstOrNull { "Friday lunch" in texts(it) } }
            click(awaitFrames("the join screen showed no join button", window) {
                semanticsNodes(window).lastOrNull { node -> texts(node).any { it.contains("Add my items") } }
            })
            awaitFrames("the server's group has no Aroha", window) { http("GET", "basket/$basketId", null).takeIf { it.contains("\"Name\":\"Aroha\"") } }
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun http(method: String, path: String, body: String?): String {
        val c = URL("http://127.0.0.1:9999/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.bufferedReader().readText()
    }
}
