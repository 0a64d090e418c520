/*
 * Wraps a two-segment Compose control in a View for choosing delivery or collection. Each public
 * state property recomposes the control when it changes. Content converts supportedServiceTypes
 * and serviceType into SegmentData through toItem. Any tap logs an event and reports
 * otherServiceType, whichever segment was touched, so callers must update serviceType and
 * otherServiceType together after each change. logger must be set before the first tap.
 */
package com.renvalio.menu.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.dialogs.JetSegmentedControlWithVariableWidth
import app.dialogs.SegmentData
import app.menu.domain.ServiceType
import app.resources.DrawableIds
import app.res.MenuStrings
import app.theme.JetTheme
import analytics.EventLogger
import com.renvalio.menu.analytics.MenuAnalyticsEvents

class ComposeServiceTypeToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    lateinit var logger: EventLogger

    var serviceType by mutableStateOf(ServiceType.DELIVERY)

    var otherServiceType by mutableStateOf(ServiceType.COLLECTION)

    var deliveryText by mutableStateOf<String?>(null)

    /**
     * When non-null, this replaces the string-resource title on both segments, so delivery and
     * collection then show the same title.
     */
    var title by mutableStateOf<String?>(null)

    var collectionText by mutableStateOf<String?>(null)

    var clickListener: (ServiceType) -> Unit = {}

    /**
     * The first entry becomes the left segment and, when there are two or more, the last becomes
     * the right. An empty list makes first() throw during composition.
     */
    var supportedServiceTypes by mutableStateOf(
            listOf(
                ServiceType.DELIVERY,
                ServiceType.COLLECTION
            )
        )

    init {
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    private fun collectionItem(collectionDetails: String?): SegmentData {
        return SegmentData(
            iconResId = DrawableIds.ic_pie_restaurant_collect,
            title = title ?: resources.getString(MenuStrings.collection),
            subtitle = collectionDetails
        )
    }

    private fun deliveryItem(deliveryDetails: String?): SegmentData {
        return SegmentData(
            iconResId = DrawableIds.ic_pie_travel_transport_bike,
            title = title ?: resources.getString(MenuStrings.delivery),
            subtitle = deliveryDetails
        )
    }

    /**
     * DINE_IN throws, so neither supportedServiceTypes nor serviceType may hold it, or composition
     * fails.
     */
    private fun ServiceType.toItem(): SegmentData = when (this) {
        ServiceType.DELIVERY -> deliveryItem(deliveryText)
        ServiceType.COLLECTION -> collectionItem(collectionText)
        ServiceType.DINE_IN -> throw IllegalArgumentException("Dine in is not supported")
    }

    @Composable
    override fun Content() {
        JetTheme {
            // With a single supported type, right is null. Selected is rebuilt from serviceType,
            // and the segment data comes from equal inputs, e.g. serviceType DELIVERY builds the
            // same item as the DELIVERY entry.
            JetSegmentedControlWithVariableWidth(
                left = supportedServiceTypes.first().toItem(),
                right = if (supportedServiceTypes.size > 1)
                    supportedServiceTypes.last().toItem() else null,
                selected = serviceType.toItem(),
                onItemSelected = {
                    logger.log(
                        MenuAnalyticsEvents.collectionStatusToggle(
                            isChangingToCollection = otherServiceType == ServiceType.COLLECTION
                        )
                    )
                    clickListener.invoke(otherServiceType)
                },
                enabled = true
            )
        }
    }
}
