package com.renvalio.lanralia.ui

import android.webkit.WebView
import app.garrivik.LanraliaLink
import com.renvalio.app.AppStartTest
import com.renvalio.app.signInAsAroha
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Jet Pay wallet's route (its settings row is hidden and its feature is off in this
 * configuration): the wallet's web app on the LOCAL server, signed in with the user's token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class LanraLiaActivityTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun walletRouteLoadsTheWalletPageForTheSignedInUser() {
        signInAsAroha()
        val app = RuntimeEnvironment.getApplication() as AppStartTest.LocalApplication
        app.get().navigator.navigate(app, LanraliaLink())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LanraLiaActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)

        val wallet = Robolectric.buildActivity(LanraLiaActivity::class.java, intent).setup().get()

        val page = shadowOf(wallet.findViewById<WebView>(R.id.web_view))
        assertEquals("http://localhost:9999/lanralia", page.lastLoadedUrl)
        assertEquals("Bearer ${app.get().accountStore.getAuthToken()}", page.lastAdditionalHttpHeaders["Authorization"])
    }
}
