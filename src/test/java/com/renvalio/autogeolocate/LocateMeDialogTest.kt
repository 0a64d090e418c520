/*
 * Adds LocateMeDialogFragment to a plain FragmentActivity and clicks its use-location button. It
 * then follows the runtime permission request through Robolectric's shadow activity. After both
 * location permissions are granted on the shadow application and a granted result is passed to the
 * activity, it waits for the dialog's callback to report NO_LOCATION and for the fragment to be
 * removed. Each wait runs through awaitFrames, since the dialog answers asynchronously.
 */
package com.renvalio.autogeolocate

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.AppStartTest
import com.renvalio.app.R
import com.renvalio.app.awaitFrames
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
 * The locate-me dialog's "use my location" asks for the location permission; once it is granted the
 * device's position is asked for, which Play services can't give here, so the dialog closes without one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTest.LocalApplication::class)
class LocateMeDialogTest {

    private val backend = BackendStub.start(9999)

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun useLocationAsksForThePermissionThenClosesWithoutAPosition() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<LocateMeDialogFragment.LocationResult>()
        // Only the result is collected; the callback's second argument is ignored.
        val dialog = LocateMeDialogFragment.create().apply { locationCallback = { result, _ -> results += result } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, dialog).commitNow()

        dialog.requireView().findViewById<Button>(R.id.useLocationButton).performClick()
        // lastRequestedPermission stays null until the dialog calls requestPermissions, so the
        // wait ends on the request itself.
        val request = awaitFrames("the location permission was not asked for") { shadowOf(host).lastRequestedPermission }
        // Fine location is requested first, then coarse, and the check is on that order.
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), request.requestedPermissions.toList())
        // The grant is made on the application first, so permission checks made while the result
        // is handled see both permissions as granted.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // The IntArray has one entry per requested permission, both set to granted, and the
        // request code is the one the dialog used.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PERMISSION_GRANTED })

        assertEquals(LocateMeDialogFragment.LocationResult.NO_LOCATION, awaitFrames("the dialog gave no result") { results.firstOrNull() })
        // An empty fragment list means the dialog has removed itself.
        awaitFrames("the dialog stayed") { host.supportFragmentManager.fragments.isEmpty().takeIf { it } }
    }
}
