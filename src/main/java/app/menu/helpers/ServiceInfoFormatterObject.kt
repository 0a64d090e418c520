package app.menu.helpers

import android.content.Context
import app.menu.domain.ServiceFilter
import app.text.TextResource
import menu.display.DisplayServiceInfo

/**
 * The service info texts of ServiceInfoFormatter.kt under the name the header and toggle binders
 * call them by (ServiceInfoFormatter.getEtaText and the others).
 */
object ServiceInfoFormatter {

    fun getEtaText(serviceInfo: DisplayServiceInfo, isEtasMenuFeatureEnabled: Boolean, context: Context): String? =
        app.menu.helpers.getEtaText(serviceInfo, isEtasMenuFeatureEnabled, context)

    fun getServiceSubtitle(serviceInfo: DisplayServiceInfo, isEtasMenuFeatureEnabled: Boolean, context: Context): String? =
        app.menu.helpers.getServiceSubtitle(serviceInfo, isEtasMenuFeatureEnabled, context)

    fun getServiceStatusMessage(
        serviceInfo: DisplayServiceInfo,
        serviceTypeOffline: ServiceFilter?,
        context: Context,
    ): TextResource? = app.menu.helpers.getServiceStatusMessage(serviceInfo, serviceTypeOffline, context)
}
