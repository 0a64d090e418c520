/*
 * Shows a two-segment delivery/collection toggle built with Compose inside an ordinary Android
 * View, so view-based screens can place it. Every property except logger and clickListener is
 * Compose state, so assigning one from view code redraws the toggle. Content turns
 * supportedServiceTypes and serviceType into segment data through describeServiceType, which picks
 * the icon, header and subtitle for each type. A tap logs an analytics event and then hands
 * otherServiceType to clickListener.
 */
package com.renvalio.menu.ui.composable

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renvalio.menu.analytics.MenuAnalyticsEvents
import app.menu.domain.ServiceType
import app.menu.domain.ServiceType.COLLECTION
import app.menu.domain.ServiceType.DELIVERY
import app.menu.domain.ServiceType.DINE_IN
import app.resources.DrawableIds
import app.res.MenuStrings
import app.menu.composable.SegmentData
import segmented.SegmentedToggle
import app.theme.JetTheme

class ComposeServiceTypeToggleComplex @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Must be assigned before the first tap, because the tap handler reads it and an unassigned
     * lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var logger: EventLogger

    var serviceType by mutableStateOf(DELIVERY)

    /**
     * This, not the tapped segment, is what every tap reports to clickListener and to the
     * analytics event.
     */
    var otherServiceType by mutableStateOf(COLLECTION)

    var deliveryText: String? by mutableStateOf(null)
    var title: String? by mutableStateOf(null)
    var collectionText: String? by mutableStateOf(null)
    var clickListener: (ServiceType) -> Unit = {}

    /**
     * The first element becomes the first segment and the last element the second. A one-element
     * list shows a single segment, an empty list makes first() throw NoSuchElementException, and
     * DINE_IN anywhere in it throws.
     */
    var supportedServiceTypes: List<ServiceType> by mutableStateOf(listOf(DELIVERY, COLLECTION))

    init {
        // Keeps the composition until the lifecycle owner of the view tree is destroyed, rather
        // than dropping it on each detach from the window.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    @Composable
    override fun Content() = JetTheme {
        SegmentedToggle(
            firstItem = supportedServiceTypes.first().describeServiceType(),
            secondItem = if (supportedServiceTypes.size > 1) {
                supportedServiceTypes.last().describeServiceType()
            } else {
                null
            },
            selectedItem = serviceType.describeServiceType(),
            onSegmentSelected = {
                logger.log(MenuAnalyticsEvents.collectionStatusToggle(otherServiceType == COLLECTION))
                clickListener(otherServiceType)
            }
        )
    }

    // A custom title, when set, replaces the default header of the segment.
    private fun createDeliveryItem(deliveryDetails: String?) =
        SegmentData(
            iconResId = DrawableIds.ic_pie_travel_transport_bike,
            title = title ?: resources.getString(MenuStrings.delivery),
            subtitle = deliveryDetails
        )

    /**
     * title overrides the header here as well, so a set title gives both segments the same header
     * and only the subtitles tell them apart.
     */
    private fun createCollectionItem(collectionDetails: String?) =
        SegmentData(
            iconResId = DrawableIds.ic_pie_restaurant_pick_up,
            title = title ?: resources.getString(MenuStrings.collection),
            subtitle = collectionDetails
        )

    private fun ServiceType.describeServiceType() = when (this) {
        COLLECTION -> createCollectionItem(collectionText)
        DELIVERY -> createDeliveryItem(deliveryText)
        // Any path that describes DINE_IN, whether selected or supported, fails while composing.
        DINE_IN -> throw IllegalArgumentException("Dine in is not supported")
    }
}
