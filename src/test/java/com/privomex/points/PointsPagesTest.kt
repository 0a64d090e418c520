/*
 * Opens the points web page activity from the intent PointsDestination builds. Through the WebView
 * shadow's last loaded URL, it checks that the page requests the points path on the port 9999
 * server with lang=en.
 */
package com.privomex.points

import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.account.PointsDestination
import com.privomex.points.ui.PointsWebPageActivity
import com.renvalio.app.AppStartTest
import com.renvalio.app.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The points page, opened by its route, loads the page of the LOCAL server in the app's language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class PointsPagesTest {

    @Test
    fun pointsRouteLoadsThePointsPageOfTheServer() {
        val intent = PointsDestination.toIntent(ApplicationProvider.getApplicationContext())
        val page = Robolectric.buildActivity(PointsWebPageActivity::class.java, intent).setup().get()

        // Takes the first WebView found anywhere under the decor view, and first() fails the test
        // if the page shows none.
        val web = views(page.window.decorView).filterIsInstance<WebView>().first()
        assertEquals("http://localhost:9999/points?lang=en", shadowOf(web).lastLoadedUrl)
    }
}
