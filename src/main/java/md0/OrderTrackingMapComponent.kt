/*
 * Draws an order-tracking Google map whose height follows a bottom sheet offset, with an optional
 * route polyline, markers laid over it and a label and recenter button at the bottom. Camera
 * framing is chosen by computeCameraUpdate from the route bounds or from the customer, driver and
 * restaurant locations. The shared moveCamera lambda applies that framing but does nothing until
 * onMapLoaded has set isMapReady. Effects keyed on the driver and the route update local state and
 * then reframe the camera, and a finished height animation snaps the camera without animating.
 * Until the map loads it is fully transparent, and the overlay layer is composed only after
 * loading or in inspection mode.
 */
package md0

import app.theme.size
import android.content.Context
import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.restaurant.calculateMapHeight
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import app.theme.AppTheme
import kotlinx.coroutines.launch
import mc0.R
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.DeliveryRouteUiModel
import app.bottomsheet.OrderTrackingUiModel.OrderTrackingMapUiModel.DriverMarker
import app.order.notification.MapMarkers.MapMarkerType

/**
 * Gives the padding, in pixels, that newLatLngBounds keeps around the framed points: a 320 dpi
 * screen gets 100 and a 420 dpi screen gets 150.
 */
private fun getCameraPaddingForDensity(configuration: Configuration): Int {
    val density = configuration.densityDpi
    return if (density < 350) 100 else 150
}

private fun computeCameraUpdate(
    customerLocation: LatLng?,
    driverLocation: LatLng?,
    restaurantLocation: LatLng,
    deliveryRoute: DeliveryRouteUiModel,
    cameraPadding: Int,
): CameraUpdate {
    // The cases are checked in this order: a visible, non-empty route fits all its bound points;
    // otherwise customer plus driver; otherwise customer plus restaurant; with no customer it
    // zooms to level 17 on the restaurant and ignores the driver.
    val latLngBoundsBuilder = LatLngBounds.Builder()

    if (deliveryRoute.isVisible && deliveryRoute.bounds.isNotEmpty()) {
        deliveryRoute.bounds.forEach { point -> latLngBoundsBuilder.include(point) }
    } else {
        customerLocation?.let {
            driverLocation?.let {
                latLngBoundsBuilder.include(customerLocation)
                latLngBoundsBuilder.include(driverLocation)
            } ?: run {
                latLngBoundsBuilder.include(customerLocation)
                latLngBoundsBuilder.include(restaurantLocation)
            }
        } ?: return newLatLngZoom(restaurantLocation, 17f)
    }

    // build() needs at least one included point, and every path that reaches here has included one
    // or two.
    return newLatLngBounds(latLngBoundsBuilder.build(), cameraPadding)
}

/**
 * Night mode is read from the uiMode night mask, and the matching raw style resource is loaded.
 */
private fun createMapStyleOptions(context: Context): MapProperties {
    val isDarkModeEnabled =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    return MapProperties(
        mapStyleOptions = MapStyleOptions.loadRawResourceStyle(
            context,
            when {
                isDarkModeEnabled -> R.raw.maps_style_lightning_dark_mode
                else -> R.raw.maps_style_lightning
            },
        ),
        maxZoomPreference = 18.5f,
    )
}

/**
 * Hides the compass, toolbar, zoom controls and my-location button while keeping every gesture
 * enabled.
 */
private fun createMapSettings() = MapUiSettings(
    compassEnabled = false,
    indoorLevelPickerEnabled = false,
    mapToolbarEnabled = false,
    myLocationButtonEnabled = false,
    rotationGesturesEnabled = true,
    scrollGesturesEnabled = true,
    scrollGesturesEnabledDuringRotateOrZoom = true,
    tiltGesturesEnabled = true,
    zoomControlsEnabled = false,
    zoomGesturesEnabled = true,
)

/**
 * A null bottomSheetOffset resets the map to its default height, and onMapReady is invoked from
 * touch events rather than from map loading.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun OrderTrackingMapContent(
    uiModel: OrderTrackingMapUiModel,
    modifier: Modifier = Modifier,
    onMapReady: () -> Unit = {},
    bottomSheetOffset: Dp? = 0.dp,
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val scope = rememberCoroutineScope()
    val cameraState = rememberCameraPositionState()
    // Driver info visibility and the map height in dp are saveable, so they survive state
    // restoration; 459 is the default height.
    val isDriverInfoVisible = rememberSaveable { mutableStateOf(false) }
    val sheetThreshold = rememberSaveable { mutableStateOf(459f) }

    val isMapReady = remember { mutableStateOf(false) }
    val selectedDriverInfo = remember { mutableStateOf<DriverMarker?>(null) }
    // Seeded from the first uiModel and then replaced only by the route effect below.
    val displayRoute = remember { mutableStateOf(uiModel.deliveryRoute) }
    // Padding and map style are computed once when this call first enters composition, because
    // remember has no keys.
    val cameraPadding = remember { mutableStateOf(getCameraPaddingForDensity(configuration)) }
    val mapStyle = remember { mutableStateOf(createMapStyleOptions(context)) }
    val mapUi = remember { mutableStateOf(createMapSettings()) }

    // Keeps the map invisible until onMapLoaded sets isMapReady.
    val mapAlpha = remember { derivedStateOf { if (isMapReady.value) 1f else 0f } }
    // True while the latest camera move began with a user gesture, and passed to MapButtons as
    // showMapButtons.
    val isGestureInProgress = remember {
        derivedStateOf { cameraState.cameraMoveStartedReason == CameraMoveStartedReason.GESTURE }
    }

    // Moves the camera only once the map has loaded; the first flag animates, the second marks the map as loaded.
    val moveCamera: (Boolean, Boolean) -> Unit = { animate, mapLoaded ->
        if (mapLoaded) {
            // Once set, this flag never goes back to false here, so calls made before loading are
            // simply ignored.
            isMapReady.value = true
        }
        if (isMapReady.value) {
            // State is read at call time, so the framing uses the current selected driver and
            // displayed route.
            val cameraUpdate = computeCameraUpdate(
                customerLocation = uiModel.customerLocation,
                driverLocation = selectedDriverInfo.value?.location,
                restaurantLocation = uiModel.restaurant.location,
                deliveryRoute = displayRoute.value,
                cameraPadding = cameraPadding.value,
            )
            if (animate) {
                // animate suspends, so it runs in the remembered scope over 1000 ms; move below
                // applies at once.
                scope.launch {
                    cameraState.animate(cameraUpdate, 1000)
                }
            } else {
                cameraState.move(cameraUpdate)
            }
        }
    }

    // Keeps the map height in step with the bottom sheet offset.
    LaunchedEffect(key1 = bottomSheetOffset) {
        // A null offset restores the default height of 459.
        if (bottomSheetOffset == null) {
            sheetThreshold.value = 459f
        } else {
            // Offsets of exactly 0 dp or 200 dp leave the previous height unchanged.
            if (bottomSheetOffset == 0.dp || bottomSheetOffset == 200.dp) {
                return@LaunchedEffect
            }
            // The new height is derived from the previous height, the offset and a 200 dp value.
            sheetThreshold.value = calculateMapHeight(sheetThreshold.value, bottomSheetOffset, 200.dp)
        }
    }

    // Each new driver value re-shows the driver info and becomes the selected driver.
    LaunchedEffect(key1 = uiModel.driver) {
        isDriverInfoVisible.value = true
        selectedDriverInfo.value = uiModel.driver
        // It reframes only when no route is shown, because a visible route takes priority in
        // computeCameraUpdate; before the map loads this call does nothing.
        if (!displayRoute.value.isVisible) {
            moveCamera(true, false)
        }
    }

    LaunchedEffect(key1 = uiModel.deliveryRoute) {
        displayRoute.value = uiModel.deliveryRoute
        // It reframes only when the new route is visible, so a route that becomes hidden keeps the
        // old framing until something else moves the camera.
        if (displayRoute.value.isVisible) {
            moveCamera(true, false)
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(sheetThreshold.value.dp)
            .animateContentSize(finishedListener = { _, _ -> moveCamera(false, false) }),
    ) {
        GoogleMap(
            modifier = Modifier
                .fillMaxSize()
                .alpha(mapAlpha.value)
                .pointerInteropFilter {
                    // Runs on every touch event, and returning false lets the map still handle the
                    // gesture.
                    onMapReady()
                    false
                },
            cameraPositionState = cameraState,
            properties = mapStyle.value,
            uiSettings = mapUi.value,
            contentPadding = PaddingValues(bottom = AppTheme.spacing.large.size),
            onMapLoaded = { moveCamera(false, true) },
        ) {
            if (displayRoute.value.isVisible) {
                Polyline(
                    points = displayRoute.value.points,
                    color = AppTheme.colors.routeLine,
                )
            }
        }

        // Inspection mode is allowed here because the map never reports loaded in a preview, so
        // the overlays would otherwise never show.
        if (isMapReady.value || LocalInspectionMode.current) {
            MapComposeLayer(cameraState, Modifier.fillMaxSize()) {
                if (uiModel.showDirectLine) {
                    uiModel.customerLocation?.let { customerLocation ->
                        RestaurantCustomerLine(uiModel.restaurant.location, customerLocation)
                    }
                }
                // Stop markers are drawn for every stop location, and the other markers follow the
                // order of markerTypes.
                uiModel.stopLocations.forEach { location ->
                    StopMarker(location)
                }
                uiModel.markerTypes.forEach { markerType ->
                    when (markerType) {
                        MapMarkerType.CUSTOMER -> {
                            uiModel.customerLocation?.let { customerLocation ->
                                CustomerMarker(customerLocation, Modifier.align(Alignment.TopStart))
                            }
                        }

                        MapMarkerType.RESTAURANT -> {
                            RestaurantMarker(uiModel.restaurant, Modifier.align(Alignment.TopEnd))
                        }

                        MapMarkerType.DRIVER -> {
                            // The driver marker comes from the selected driver state rather than
                            // from uiModel directly; its callback hides the info, which the driver
                            // effect shows again on the next driver change.
                            selectedDriverInfo.value?.let { driver ->
                                DriverLocationMarker(
                                    driver,
                                    isDriverInfoVisible.value,
                                    Modifier.align(Alignment.TopCenter),
                                ) {
                                    isDriverInfoVisible.value = false
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

        // Recentering reuses the animated framing path.
        MapButtons(
            uiModel,
            isGestureInProgress.value,
            { moveCamera(true, false) },
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        )
    }
}

/**
 * Stacks the map label above the recenter button, both aligned to the end edge with theme spacing.
 */
@Composable
private fun MapButtons(
    uiModel: OrderTrackingMapUiModel,
    showMapButtons: Boolean,
    onRecenter: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        MapLabel(
            uiModel.label,
            Modifier
                .align(Alignment.End)
                .padding(end = AppTheme.spacing.medium.size, bottom = AppTheme.spacing.medium.size),
        )
        RecenterButton(
            showMapButtons,
            uiModel.recenterButton,
            Modifier
                .align(Alignment.End)
                .padding(end = AppTheme.spacing.medium.size, bottom = AppTheme.spacing.small.size),
            onRecenter,
        )
    }
}
