/*
 * Builds the short texts shown for a restaurant's collection and delivery services: an ETA or
 * opening time, and a status message. Open services show minutes only when the ETAs feature flag
 * is on. Preorder services show when they open through formatSchedule, and closed ones yield null.
 */
package app.menu.helpers

import android.content.Context
import app.menu.domain.ServiceFilter
import app.res.MenuStrings
import app.text.TextArg
import app.text.TextResource
import app.util.ClientModule
import java.time.format.TextStyle
import java.util.Locale
import menu.display.DisplayDeliveryEta
import menu.display.DisplaySchedule
import menu.display.DisplayServiceInfo

fun getEtaText(
    serviceInfo: DisplayServiceInfo,
    isEtasMenuFeatureEnabled: Boolean,
    context: Context,
): String? {
    return when {
        // Open collection takes priority over preorder, and if the minutes text is null the result
        // is null without falling back to the schedule.
        serviceInfo.isOpenForCollection -> {
            formatWorkingMinutes(
                workingTimeMinutes = serviceInfo.schedules.collection.workingTime,
                isEtasMenuFeatureEnabled = isEtasMenuFeatureEnabled,
                context = context,
            )
        }

        serviceInfo.isOpenForCollectionPreorder -> formatSchedule(serviceInfo.schedules.collection, context)
        else -> null
    }
}

private fun formatWorkingMinutes(
    workingTimeMinutes: Int,
    isEtasMenuFeatureEnabled: Boolean,
    context: Context,
): String? {
    // A working time of zero or less, or the flag being off, gives no text. Otherwise
    // getQuantityString picks the plural form by the minute count and fills it with the same
    // count.
    return if (workingTimeMinutes > 0 && isEtasMenuFeatureEnabled) {
        context.resources.getQuantityString(
            ClientModule.label_time_minutes,
            workingTimeMinutes,
            workingTimeMinutes,
        )
    } else {
        null
    }
}

fun getServiceSubtitle(
    serviceInfo: DisplayServiceInfo,
    isEtasMenuFeatureEnabled: Boolean,
    context: Context,
): String? {
    return when {
        serviceInfo.isOpenForDelivery -> formatEta(serviceInfo.deliveryEta, isEtasMenuFeatureEnabled, context)
        serviceInfo.isOpenForDeliveryPreorder -> formatSchedule(serviceInfo.schedules.delivery, context)
        else -> null
    }
}

private fun formatEta(
    eta: DisplayDeliveryEta,
    isEtasMenuFeatureEnabled: Boolean,
    context: Context,
): String? {
    // Only an Eta variant with the flag on yields a range, with its lower and upper minutes
    // filling the format's two placeholders in that order.
    return if (eta is DisplayDeliveryEta.Eta && isEtasMenuFeatureEnabled) {
        val format = context.resources.getString(MenuStrings.label_service_type_toggle)
        String.format(format, eta.lowerBoundMinutes, eta.upperBoundMinutes)
    } else {
        null
    }
}

private fun formatSchedule(schedule: DisplaySchedule, context: Context): String {
    // Same-day schedules show only the localized "from" and the time. Otherwise the weekday is
    // prefixed as a short name in the default locale, such as "Mon" before "from" and the time.
    return if (schedule.isSameDay) {
        "${context.resources.getString(MenuStrings.from)} ${schedule.fromTime}"
    } else {
        "${schedule.fromDay.getDisplayName(TextStyle.SHORT, Locale.getDefault())} ${
            context.resources.getString(MenuStrings.from)
        } ${schedule.fromTime}"
    }
}

fun getServiceStatusMessage(
    serviceInfo: DisplayServiceInfo,
    serviceTypeOffline: ServiceFilter?,
    context: Context
): TextResource? {
    // Preorder states win over the single-service messages. An offline delivery service counts as
    // collection only, and an offline collection service as delivery only.
    return when {
        serviceInfo.isOpenForCollectionPreorder -> {
            TextResource.fromResource(
                MenuStrings.menu_collect,
                TextArg.StringArg(formatSchedule(serviceInfo.schedules.collection, context)),
            )
        }

        serviceInfo.isOpenForDeliveryPreorder -> {
            TextResource.fromResource(
                MenuStrings.menu_delivery,
                TextArg.StringArg(formatSchedule(serviceInfo.schedules.delivery, context)),
            )
        }

        serviceInfo.isCollectionOnly || serviceTypeOffline == ServiceFilter.DELIVERY -> {
            TextResource.fromResource(MenuStrings.only_collection_is_available)
        }

        serviceInfo.isDeliveryOnly || serviceTypeOffline == ServiceFilter.COLLECTION -> {
            TextResource.fromResource(MenuStrings.only_delivery_is_available)
        }

        else -> null
    }
}
