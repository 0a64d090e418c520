/*
 * Opens the address entry straight from its destination intent and clicks the row whose text is
 * the use_your_location string. It then checks the fine-then-coarse permission request, grants
 * both on the application's shadow and feeds the grant back to the activity. Finally it waits for
 * a dialog whose first shown text is the unable-to-locate title.
 */
package com.renvalio.peldabex

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitFrames
import com.renvalio.app.click
import com.renvalio.app.semanticsNodes
import com.renvalio.app.texts
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import com.renvalio.stub.backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * "Use your current location" in the address entry asks for the location permission; once it is
 * granted the device's position is asked for, which Play services can't give here, so the user is
 * told the app couldn't find them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStartTest.LocalApplication::class)
class LocateMeTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun locateMeAsksForThePermissionThenForThePosition() {
        // This context both builds the intent and receives the permission grants through its
        // shadow.
        val application = ApplicationProvider.getApplicationContext<Application>()
        val intent = PeldaBexDestination(PeldaBexDestination.AddressAutocompleteParams("serp")).createIntent(application)
        val screen = Robolectric.buildActivity(PeldaBexActivity::class.java, intent).setup().get()
        val root = screen.window.decorView
        val useLocation = screen.getString(R.string.use_your_location)
        // The row is found by its visible text rather than a tag. A node matches if any of its
        // Text entries equals the string.
        click(awaitFrames("no use-your-location row", root) { semanticsNodes(root).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == useLocation } == true } })

        // Robolectric records the request instead of showing a system prompt, so frames are run
        // until one has been recorded.
        val request = awaitFrames("the location permission was not asked for", root) { shadowOf(screen).lastRequestedPermission }
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        // Granting on the shadow makes later permission checks pass. Robolectric does not call
        // back by itself, so the result is delivered by hand next.
        shadowOf(application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // Uses the recorded request code and permissions, with one PERMISSION_GRANTED for each of
        // the two permissions asserted above.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PERMISSION_GRANTED })

        // The dialog has its own window, so its decor view becomes the root searched and pumped
        // from here on.
        val dialog = awaitFrames("no unable-to-locate dialog", root) { ShadowDialog.getLatestDialog()?.window?.decorView }
        // Waits until the dialog's content has composed and shows at least one text.
        val shown = awaitFrames("the dialog showed nothing", dialog) { semanticsNodes(dialog).flatMap { texts(it) }.takeIf { it.isNotEmpty() } }
        assertEquals(screen.getString(R.string.error_location_unable_to_locate_title), shown.first())
    }
}
