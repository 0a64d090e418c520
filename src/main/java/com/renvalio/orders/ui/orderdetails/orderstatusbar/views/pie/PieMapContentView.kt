/*
 * Shows an order-tracking map inside a themed LinearLayout. bind() sets the report button's
 * visibility and, when address info is present, waits for the map; onMapReady then adds the
 * customer, destination and driver markers. Later calls to updateDriverPosition, updateDriverIcon
 * and markDriverInactive change the driver marker, and fitBoundsToMarkers frames the driver and
 * customer markers once both exist, padded by the driver icon's width. A connectionState code,
 * saved and restored with the scroll flag, decides which error banner applyConnectionState puts
 * back. shouldShowReportMapIssueButton must be assigned before bind, and driverIconFeature before
 * the inactive icon is first built.
 */
package com.renvalio.orders.ui.orderdetails.orderstatusbar.views.pie

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.renvalio.orders.R
import com.renvalio.orders.ui.orderdetails.orderstatusbar.views.ScrollableMapView
import features.DriverIconFeature
import mapcontent.MapContentInfo
import mapicons.MapIconUtility
import maptracking.IconDimensions
import maptracking.MapBannerView
import orderaddress.AddressInfo
import s8.b
import s8.c
import kotlin.math.min

class PieMapContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned only in onMapReady, so every map call through this field is skipped until the map
     * has loaded.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set in onMapReady in both driver branches; stays null if bind never reaches onMapReady, and
     * then all driver updates do nothing.
     */
    private var driverMarker: c? = null
    /**
     * Stays null when addressInfo.location is null, and then fitBoundsToMarkers never frames the
     * camera.
     */
    private var customerMarker: c? = null

    // 0 = connected, 1 = lost signal (timeout), 2 = unavailable signal (connectivity)
    private var connectionState: Int = 0
    /**
     * Assigned before each read: in onMapReady's active branch, updateDriverIcon and
     * updateDriverPosition.
     */
    private lateinit var activeDriverIcon: s8.a
    /**
     * Becomes true in moveCameraToBounds and is never reset or saved, so the extra camera call in
     * fitBoundsToMarkers can only run before the first fit completes.
     */
    private var hasFittedBounds = false

    /**
     * Filled by the createDriverIcon callback; only its width is read, by computeMapPadding, so
     * the padding is 0 until an active driver icon has been built.
     */
    private var driverLocation: IconDimensions = IconDimensions(0, 0)

    private val mapIconUtility = MapIconUtility()
    private val restaurantIcon by lazy {
        val bitmap = mapIconUtility.getIcon(
            R.drawable.orders_pin_restaurant,
            context,
        )
        b.a(bitmap)
    }
    private val customerIcon by lazy {
        val bitmap = mapIconUtility.getIcon(
            R.drawable.orders_pin_customer,
            context,
        )
        b.a(bitmap)
    }

    /**
     * Used only to inflate the layout, so the inflated children get Theme_Jet styling while
     * `context` is still used for icons and banners.
     */
    private val themedContext = ContextThemeWrapper(context, com.privomex.style.R.style.Theme_Jet)

    /**
     * Map clicks, marker clicks and the report click all go to this listener; the default does
     * nothing.
     */
    private var mapInteractionListener: MapInteractionListener = NoOpMapInteractionListener()
    lateinit var driverIconFeature: DriverIconFeature
    private var driverInactive = false

    /**
     * Rebuilt on every read from the lateinit driverIconFeature field, not the parameter passed to
     * bind, so that field must be set first; the Santa drawable is picked when isSantaEnabled is
     * true.
     */
    private val inactiveDriverIcon: s8.a
        get() {
            val bitmap = mapIconUtility.getIcon(
                if (driverIconFeature.isSantaEnabled) {
                    com.renvalio.app.design.R.drawable.iconography_driver_santa_inactive
                } else {
                    R.drawable.orders_pin_driver_inactive
                },
                context,
            )
            return b.a(bitmap)
        }

    private val recenterImageView: ImageView

    val reportMapIssueButton: Button
    private var bannerContainer: ViewGroup
    var googleMapView: ScrollableMapView
    private var staticMapCardView: View

    init {
        // Inflation attaches the layout to this view, so the findViewById calls that follow must
        // come after it.
        LayoutInflater.from(themedContext).inflate(R.layout.orders_view_mapview_content_view_pie, this)
        recenterImageView = findViewById(R.id.recenter_image_view)
        reportMapIssueButton = findViewById(R.id.report_map_issue_button)
        bannerContainer = findViewById(R.id.banner_container)
        googleMapView = findViewById(R.id.staticMapView)
        staticMapCardView = findViewById(R.id.staticMapCardView)
        // The map view is passed a fresh empty Bundle rather than any saved state from
        // onRestoreInstanceState.
        googleMapView.b(Bundle())
        recenterImageView.setOnClickListener(::onRecenterClicked)
    }

    /**
     * Read at the start of bind; calling bind before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shouldShowReportMapIssueButton: () -> Boolean

    /**
     * Makes the map as tall as the screen and as wide as this view, with the card's margins
     * removed, then restores the banner matching the saved connectionState.
     */
    fun resizeMap() {
        val screenHeight = resources.displayMetrics.heightPixels
        val widthHeight = width
        (staticMapCardView.layoutParams as LayoutParams).run {
            setMargins(0, 0, 0, 0)
            staticMapCardView.layoutParams = this
        }
        googleMapView.layoutParams.let { params ->
            params.height = screenHeight
            params.width = widthHeight
            googleMapView.layoutParams = params
        }
        // After a restore this is where a saved error state shows its banner again, since
        // onRestoreInstanceState only stores the code.
        applyConnectionState()
    }

    /**
     * Reads the googleMap field, so it depends on onMapReady assigning that field before
     * setMapConfig runs.
     */
    private fun enableMapScrolling() {
        googleMap?.let {
            it.d().a(true)
            // This flag is also what onSaveInstanceState stores under MAP_SHOULD_SCROLL_KEY.
            googleMapView.setShouldScroll(true)
        }
    }

    private fun onMapClick(@Suppress("UNUSED_PARAMETER") latLng: LatLng) {
        mapInteractionListener.onAction()
    }

    private fun onMarkerClick(@Suppress("UNUSED_PARAMETER") marker: c): Boolean {
        mapInteractionListener.onAction()
        // Returning true reports the click as handled.
        return true
    }

    private fun onMapReady(
        addressInfo: AddressInfo,
        userLatLng: LatLng?,
        driverLatLng: LatLng,
        carStyle: Int,
        carResId: Int,
        driverIconFeature: DriverIconFeature,
        onMapLoaded: () -> Unit,
        map: GoogleMap,
    ) {
        // Must come before setMapConfig, which reaches enableMapScrolling through this field
        // rather than the map parameter.
        googleMap = map
        setMapConfig(map)
        addressInfo.location?.let { latLng ->
            val markerOptions = MarkerOptions()
                .y1(customerIcon)
                .position(
                    LatLng(latLng.latitude, latLng.longitude),
                )
                .D1(2f)
            customerMarker = map.addMarker(markerOptions)
        }
        // The destination passed to bind arrives here and gets the restaurant icon.
        userLatLng?.let {
            map.addMarker(
                MarkerOptions()
                    .y1(restaurantIcon)
                    .position(it)
                    .D1(1f),
            )
        }
        // An inactive driver keeps the existing banner and connectionState; an active one clears
        // the banner and resets the state to connected.
        driverMarker = if (isDriverInactive()) {
            map.addMarker(createDriverMarkerOptions(driverLatLng, inactiveDriverIcon))
        } else {
            clearBanner()
            connectionState = 0
            activeDriverIcon = mapIconUtility
                .createDriverIcon(
                    context,
                    carStyle,
                    carResId,
                    driverIconFeature,
                ) { driverLocation = it }
            map.addMarker(createDriverMarkerOptions(driverLatLng, activeDriverIcon))
        }
        // Runs only after all markers are added, so callers can rely on them being present.
        onMapLoaded()
    }

    fun showConnectivityError() {
        showErrorMessage(
            topMessage = R.string.orders_tracking_connectivity_error_top_text,
            bottomMessage = R.string.orders_tracking_connectivity_error_bottom_text,
        )
        // Stored after the banner is shown so applyConnectionState can show it again after a
        // resize or restore.
        connectionState = 2
    }

    fun showTimeoutError() {
        showErrorMessage(
            topMessage = R.string.orders_tracking_timeout_error_top_text,
            bottomMessage = R.string.orders_tracking_timeout_error_bottom_text,
        )
        connectionState = 1
    }

    /**
     * Does nothing while the driver is inactive or before onMapReady has created the driver
     * marker.
     */
    fun updateDriverIcon(carStyle: Int, carResId: Int, driverIconFeature: DriverIconFeature) {
        if (!driverInactive) {
            driverMarker?.let { marker ->
                activeDriverIcon = mapIconUtility
                    .createDriverIcon(
                        context,
                        carStyle,
                        carResId,
                        driverIconFeature,
                    ) { driverLocation = it }
                marker.c(activeDriverIcon)
            }
        }
    }

    /**
     * Builds a new banner each call; removeAllViews keeps at most one banner in the container.
     */
    private fun showErrorMessage(@StringRes topMessage: Int, @StringRes bottomMessage: Int) {
        val banner = MapBannerView(context)
        banner.setMessages(topMessage, bottomMessage)
        bannerContainer.removeAllViews()
        bannerContainer.addView(banner)
    }

    private fun clearBanner() {
        // Skips removeAllViews when the container is already empty.
        if (bannerContainer.childCount > 0) {
            bannerContainer.removeAllViews()
        }
    }

    private fun setMapConfig(map: GoogleMap) {
        with(map) {
            f(false)
            d().b(false)
            enableMapScrolling()
            m(::onMapClick)
            o(::onMarkerClick)
            l(::onCameraMoveStarted)
        }
    }

    /**
     * Only reason 1 shows the recenter button; other reasons leave it as it is.
     */
    private fun onCameraMoveStarted(reason: Int) {
        when (reason) {
            // camera moved by a user gesture
            1 -> {
                recenterImageView.visibility = VISIBLE
            }
        }
    }

    /**
     * Needs both markers; until the customer marker exists, recentering and position updates move
     * no camera.
     */
    private fun fitBoundsToMarkers(@Suppress("UNUSED_PARAMETER") animateCamera: Boolean) {
        if (driverMarker != null && customerMarker != null) {
            recenterImageView.visibility = GONE
            val boundsBuilder = LatLngBounds.Builder().apply {
                driverMarker?.let { include(it.a()) }
                customerMarker?.let { include(it.a()) }
            }.build()

            // Runs only until the first moveCameraToBounds call, which sets hasFittedBounds.
            if (!hasFittedBounds) {
                googleMap?.e(
                    q8.b.a(
                        boundsBuilder,
                        computeMapPadding(),
                    ),
                )
            }

            googleMap?.n {
                moveCameraToBounds(boundsBuilder)
            }
        }
    }

    /**
     * The padding is derived from the map view's size, which is 0 before layout, so the camera
     * update waits for a completed layout when needed.
     */
    private fun moveCameraToBounds(boundsBuilder: LatLngBounds) {
        hasFittedBounds = true
        val mapView = googleMapView
        if (ViewCompat.isLaidOut(mapView) && !mapView.isLayoutRequested) {
            googleMap?.b(q8.b.a(boundsBuilder, computeMapPadding()))
        } else {
            mapView.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removing itself first makes this a one-shot listener, so later relayouts
                        // don't move the camera again.
                        v.removeOnLayoutChangeListener(this)
                        googleMap?.b(q8.b.a(boundsBuilder, computeMapPadding()))
                    }
                },
            )
        }
    }

    /**
     * Half the smaller side of the map view, capped by the driver icon width. Example: an 800x600
     * map gives 300; a 120 px icon yields 120, while a 400 px icon yields 299, keeping the padding
     * below half the smaller side.
     */
    private fun computeMapPadding(): Int {
        val padding = min(
            googleMapView.width,
            googleMapView.height,
        ) / 2
        return if (driverLocation.width > padding) {
            padding - 1
        } else {
            driverLocation.width
        }
    }

    /**
     * Refits to the markers and hides the recenter button again.
     */
    private fun onRecenterClicked(view: View) {
        fitBoundsToMarkers(true)
    }

    /**
     * Shared by both driver branches of onMapReady, so active and inactive markers differ only in
     * their icon.
     */
    private fun createDriverMarkerOptions(driverPosition: LatLng, driverIcon: s8.a): MarkerOptions {
        return MarkerOptions()
            .y1(driverIcon)
            .I(0.96f, 0.86f)
            .position(
                driverPosition,
            )
            .D1(3f)
    }

    fun bind(
        mapContentInfo: MapContentInfo,
        driverLatLng: LatLng,
        destination: LatLng?,
        carStyle: Int,
        carResId: Int,
        driverIconFeature: DriverIconFeature,
        onMapLoaded: () -> Unit,
    ) {
        if (shouldShowReportMapIssueButton.invoke()) {
            reportMapIssueButton.visibility = VISIBLE
        } else {
            reportMapIssueButton.visibility = GONE
        }

        // Without addressInfo no map callback is registered, so onMapReady and onMapLoaded never
        // run.
        mapContentInfo.addressInfo?.let { addressInfo ->
            googleMapView.a { map ->
                onMapReady(
                    addressInfo,
                    destination,
                    driverLatLng,
                    carStyle,
                    carResId,
                    driverIconFeature,
                    onMapLoaded,
                    map,
                )
            }
            // The listener is set on this whole view, not on reportMapIssueButton.
            setOnClickListener(::onReportMapIssueClicked)
        }
    }

    private fun onReportMapIssueClicked(view: View) {
        mapInteractionListener.onAction()
    }

    fun updateDriverPosition(
        newDriverLatLng: LatLng,
        carStyle: Int,
        carResId: Int,
        driverIconFeature: DriverIconFeature,
        animateCarIcon: Boolean = true,
    ) {
        // Copied to a local so the null check holds for the whole block.
        val driver = driverMarker
        if (driver != null) {
            driver.d(newDriverLatLng)
            // The active icon is rebuilt even when the driver is inactive, so driverLocation stays
            // current for padding.
            activeDriverIcon = mapIconUtility
                .createDriverIcon(
                    context,
                    carStyle,
                    carResId,
                    driverIconFeature,
                ) { driverLocation = it }
            // Cleared first; the inactive branch puts a timeout banner straight back and sets
            // state 1, the active branch leaves it cleared and sets state 0.
            clearBanner()
            driver.c(
                if (isDriverInactive()) {
                    showTimeoutError()
                    inactiveDriverIcon
                } else {
                    connectionState = 0
                    activeDriverIcon
                },
            )
        }
        // Runs even without a driver marker, but fitBoundsToMarkers then returns without doing
        // anything.
        fitBoundsToMarkers(animateCarIcon)
    }

    override fun onDetachedFromWindow() {
        // Called before super so the utility's resources are released while the view is still
        // detaching.
        mapIconUtility.clear()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        googleMapView.layoutParams.apply {
            // These are the sizes from the latest layout, not the ones just measured, so before
            // the first layout both are 0.
            width = this@PieMapContentView.width
            height = this@PieMapContentView.height
            googleMapView.layoutParams = this
        }
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        var state = parcelable
        // Any other state type is passed to super unchanged; missing keys fall back to connected
        // and scrolling enabled.
        if (state is Bundle) {
            val bundle = state
            connectionState = bundle.getInt("DRIVER_CONNECTION_STATE_BUNDLE_KEY", 0)
            googleMapView.setShouldScroll(bundle.getBoolean("MAP_SHOULD_SCROLL_KEY", true))
            state = bundle.getParcelable("superState")
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * Wraps the superclass state in a Bundle together with the connection code and the scroll
     * flag, under the keys read by onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putInt(
            "DRIVER_CONNECTION_STATE_BUNDLE_KEY",
            connectionState,
        )
        bundle.putBoolean(
            "MAP_SHOULD_SCROLL_KEY",
            googleMapView.getShouldScroll(),
        )
        return bundle
    }

    private fun applyConnectionState() {
        // Codes other than 0, 1 and 2 change nothing.
        when (connectionState) {
            0 -> clearBanner()
            1 -> showTimeoutError()
            2 -> showConnectivityError()
        }
    }

    interface MapInteractionListener {
        fun onAction()
    }

    class NoOpMapInteractionListener : MapInteractionListener {
        override fun onAction() {}
    }

    fun isDriverInactive(): Boolean = driverInactive

    /**
     * Only sets the flag; the marker's icon stays unchanged until updateDriverPosition or
     * markDriverInactive applies it.
     */
    fun setDriverInactive(driverInactive: Boolean) {
        this.driverInactive = driverInactive
    }

    /**
     * Unlike setDriverInactive, this also updates the existing driver marker at once, but it
     * leaves connectionState and the banner unchanged.
     */
    fun markDriverInactive() {
        driverInactive = true
        val icon = inactiveDriverIcon
        driverMarker?.c(icon)
        driverMarker?.b(1F, 1F)
    }
}
